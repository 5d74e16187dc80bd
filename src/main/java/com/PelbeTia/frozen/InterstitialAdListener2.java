package com.PelbeTia.frozen;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener2 extends AdListener
{
    final WallpaperSettings settings;

    InterstitialAdListener2(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public void onAdLoaded()
    {
        // A loaded interstitial leads to the sponsor dialog; on failure, onAdFailedToLoad shows the
        // promo dialog with false instead.
        settings.showSponsorDialog();
        WallpaperSettings.trackEvent("interstitialAD_LOAD", "true");
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        settings.showPromoDialog(false);
        WallpaperSettings.trackEvent("interstitialAD_LOAD", "false");
    }

    @Override
    public void onAdOpened()
    {
        WallpaperSettings.trackEvent("interstitialAD", "click");
    }
}
