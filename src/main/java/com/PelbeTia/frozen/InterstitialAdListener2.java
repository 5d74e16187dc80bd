package com.PelbeTia.frozen;

import com.google.android.gms.ads.a_2;

final class InterstitialAdListener2 extends a_2
{
    final WallpaperSettings settings;

    InterstitialAdListener2(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public void a()
    {
        // A loaded interstitial leads to the sponsor dialog; on failure, a(int) shows the promo
        // dialog with false instead.
        settings.showSponsorDialog();
        WallpaperSettings.trackEvent("interstitialAD_LOAD", "true");
    }

    @Override
    public void a(int paramInt)
    {
        settings.showPromoDialog(false);
        WallpaperSettings.trackEvent("interstitialAD_LOAD", "false");
    }

    @Override
    public void b()
    {
        WallpaperSettings.trackEvent("interstitialAD", "click");
    }
}
