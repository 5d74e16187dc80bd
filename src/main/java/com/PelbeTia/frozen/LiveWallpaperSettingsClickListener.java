/*
 * Click handler on StartActivity that opens the wallpaper's settings screen.
 */
package com.PelbeTia.frozen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

final class LiveWallpaperSettingsClickListener implements View.OnClickListener {
    final StartActivity activity;

    LiveWallpaperSettingsClickListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    /**
     * Settings screen first, then the system chooser. If neither resolves, the click does nothing.
     */
    public final void onClick(View arg0) {
        try {
            Intent intent = new Intent().setClass(activity.getBaseContext(), WallpaperSettings.class);
            // FLAG_ACTIVITY_NEW_TASK matches how the engine's double-tap path opens the same
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                // The chooser intent names only an action, so any installed handler of that action
                // may answer it.
                activity.startActivity(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
            } catch (ActivityNotFoundException e2) {
            }
        }
    }
}
