/*
 * Settings-screen counterpart of the activity's shuffle handler. It tags the source as "Shuffle"
 * and opens the dialog for WallpaperSettings' shared adItems entry at adIndex, but only when
 * adCount is nonzero and the list size is not 4.
 */
package com.PelbeTia.frozen;

import android.view.View;

final class WallpaperShuffleClickListener implements View.OnClickListener {
    final WallpaperSettings settings;

    WallpaperShuffleClickListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    public final void onClick(View v) {
        settings.adSource = "Shuffle";
        try {
            if (settings.adCount != 0 && WallpaperSettings.adItems.size() != 4) {
                settings.openDialog((com.pingstart.adsdk.a.a) WallpaperSettings.adItems.get(settings.adIndex));
            }
        } catch (NullPointerException e) {
        }
    }
}
