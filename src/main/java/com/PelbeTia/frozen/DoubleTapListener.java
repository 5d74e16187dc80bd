/*
 * Gesture listener for the wallpaper engine. When the engine's doubleTapEnabled flag is set, a
 * double tap opens WallpaperSettings as a new task. If that activity cannot be found, it falls
 * back to the system live wallpaper chooser.
 */
package com.PelbeTia.frozen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final PelbeTiaEngine engine;

    DoubleTapListener(PelbeTiaEngine engine) {
        this.engine = engine;
    }

    public final boolean onDoubleTap(MotionEvent e) {
        if (this.engine.doubleTapEnabled) {
            try {
                Intent intent = new Intent().setClass(this.engine.renderer.context, WallpaperSettings.class);
                // A new task is needed to start an activity from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.engine.renderer.context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                try {
                    // The fallback is started from the wallpaper service rather than the
                    // renderer's context, and a second failure is ignored.
                    this.engine.wallpaperService.startActivity(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
                } catch (ActivityNotFoundException e3) {
                }
            }
        }
        // The tap is reported as consumed even when double tap is disabled.
        return true;
    }
}
