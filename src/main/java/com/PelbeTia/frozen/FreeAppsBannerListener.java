package com.PelbeTia.frozen;

import com.google.android.gms.ads.AdListener;

/**
 * Banner callbacks that only report events: a load tracks "true", a failed load
 * tracks "false" whatever the code, an opened ad tracks a click.
 */
final class FreeAppsBannerListener extends AdListener
{
    final FreeAppsActivity activity;

    FreeAppsBannerListener(FreeAppsActivity paramFreeAppsActivity)
    {
        activity = paramFreeAppsActivity;
    }

    @Override
    public void onAdLoaded()
    {
        FreeAppsActivity.trackEvent("SMART_BANNER_LOAD", "true");
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        FreeAppsActivity.trackEvent("SMART_BANNER_LOAD", "false");
    }

    @Override
    public void onAdOpened()
    {
        FreeAppsActivity.trackEvent("SMART_BANNER", "click");
    }
}
