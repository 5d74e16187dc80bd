package com.PelbeTia.frozen;

import com.google.android.gms.ads.a_2;

/**
 * Banner callbacks that only report events: a() tracks "true", a(int) tracks "false" whatever the
 * code, b() tracks a click.
 */
final class FreeAppsBannerListener extends a_2
{
    final FreeAppsActivity activity;

    FreeAppsBannerListener(FreeAppsActivity paramFreeAppsActivity)
    {
        activity = paramFreeAppsActivity;
    }

    @Override
    public void a()
    {
        FreeAppsActivity.trackEvent("SMART_BANNER_LOAD", "true");
    }

    @Override
    public void a(int paramInt)
    {
        FreeAppsActivity.trackEvent("SMART_BANNER_LOAD", "false");
    }

    @Override
    public void b()
    {
        FreeAppsActivity.trackEvent("SMART_BANNER", "click");
    }
}
