/*
 * Switches the settings screen between banner and solo ads: a loaded banner clears useSoloAds, a
 * failed load sets it, and both then call refreshAds. An opened banner is only tracked.
 */
package com.PelbeTia.frozen;

import com.google.android.gms.ads.AdListener;

final class WallpaperBannerListener extends AdListener
{
    final WallpaperSettings settings;

    WallpaperBannerListener(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public void onAdLoaded()
    {
        WallpaperSettings.trackEvent("SMART_BANNER_LOAD", "true");
        // The flag is set before refreshAds so that the refresh sees the new choice.
        settings.useSoloAds = false;
        settings.refreshAds();
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        WallpaperSettings.trackEvent("SMART_BANNER_LOAD", "false");
        settings.useSoloAds = true;
        settings.refreshAds();
    }

    @Override
    public void onAdOpened()
    {
        WallpaperSettings.trackEvent("SMART_BANNER", "click");
    }
}
