package com.PelbeTia.frozen;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper service. Its handler runs the engine's frame loop; fps and useGyro are
 * rewritten by the engine from the saved settings.
 */
public class PelbeTiaWallpaperService extends WallpaperService {
    final Handler handler = new Handler();
    // The engine's constructor divides by fps before the settings are read.
    int fps = 30;
    boolean useGyro;

    @Override
    public Engine onCreateEngine() {
        return new PelbeTiaEngine(this, this);
    }
}
