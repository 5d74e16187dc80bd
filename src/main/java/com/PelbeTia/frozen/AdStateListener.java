package com.PelbeTia.frozen;

import android.util.Log;

import com.pingstart.adsdk.a_2;

final class AdStateListener implements a_2
{
    final WallpaperSettings settings;

    AdStateListener(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public void a()
    {
        Log.e("error", "not open");
    }

    @Override
    public void b()
    {
        // On b(), the current package moves to install state 3 and is tracked under adSource.
        settings.setInstallState(settings.currentPackage, 3);
        WallpaperSettings.trackEvent(settings.adSource, settings.currentPackage);
    }
}
