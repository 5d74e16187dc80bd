package com.PelbeTia.frozen;

import com.google.android.gms.ads.a_2;

final class WallpaperBannerListener extends a_2
{
    final WallpaperSettings settings;

    WallpaperBannerListener(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public void a()
    {
        WallpaperSettings.trackEvent("SMART_BANNER_LOAD", "true");
        // A loaded banner turns solo ads off and a failed load turns them on; both paths refresh
        // so the view follows the flag.
        settings.useSoloAds = false;
        settings.refreshAds();
    }

    @Override
    public void a(int paramInt)
    {
        WallpaperSettings.trackEvent("SMART_BANNER_LOAD", "false");
        settings.useSoloAds = true;
        settings.refreshAds();
    }

    @Override
    public void b()
    {
        WallpaperSettings.trackEvent("SMART_BANNER", "click");
    }
}
