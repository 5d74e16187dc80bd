package com.PelbeTia.frozen;

import com.google.android.gms.ads.a_2;

final class SmartBannerAdListener extends a_2 {
    final StartActivity activity;

    SmartBannerAdListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    /**
     * Load success clears bannerFailed and failure sets it. Both call refreshAds so the layout
     * follows.
     */
    public final void a() {
        StartActivity.trackEvent("SMART_BANNER_LOAD", "true");
        activity.bannerFailed = false;
        activity.refreshAds();
    }

    public final void a(int i) {
        StartActivity.trackEvent("SMART_BANNER_LOAD", "false");
        activity.bannerFailed = true;
        activity.refreshAds();
    }

    public final void b() {
        StartActivity.trackEvent("SMART_BANNER", "click");
    }
}
