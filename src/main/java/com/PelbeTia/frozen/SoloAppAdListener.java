/*
 * When b() is called, registers a click for the item last tapped in FreeAppsActivity and tracks it
 * under "SoloAppList"; a() does nothing.
 */
package com.PelbeTia.frozen;

import com.pingstart.adsdk.a_2;

final class SoloAppAdListener implements a_2
{
    final FreeAppsActivity activity;

    SoloAppAdListener(FreeAppsActivity paramFreeAppsActivity)
    {
        activity = paramFreeAppsActivity;
    }

    @Override
    public void a()
    {
    }

    @Override
    public void b()
    {
        // selectedPackage was set by AppItemClickListener just before openAd.
        activity.registerClick(activity.selectedPackage);
        FreeAppsActivity.trackEvent("SoloAppList", activity.selectedPackage);
    }
}
