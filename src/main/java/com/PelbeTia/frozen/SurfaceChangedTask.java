/*
 * Deferred onSurfaceChanged: captures the holder, pixel format, width and height at queue time. On
 * replay it passes them unchanged to the engine's onSurfaceChanged, which then forwards them to
 * the view.
 */
package com.PelbeTia.frozen;

import android.view.SurfaceHolder;

final class SurfaceChangedTask implements Runnable {
    final GLWallpaperEngine engine;
    private final int format;
    private final SurfaceHolder holder;
    private final int height;
    private final int width;

    SurfaceChangedTask(GLWallpaperEngine glwallpaperengine, SurfaceHolder holder, int format,
            int width, int height) {
        engine = glwallpaperengine;
        this.holder = holder;

        this.format = format;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        engine.onSurfaceChanged(holder, format, width,
                height);
    }
}
