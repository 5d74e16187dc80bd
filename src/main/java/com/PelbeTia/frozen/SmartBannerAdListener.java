/*
 * Banner ad listener that turns load results into events and stores failure in the activity's
 * bannerFailed flag.
 */
package com.PelbeTia.frozen;

import com.google.android.gms.ads.AdListener;

final class SmartBannerAdListener extends AdListener {
    final StartActivity activity;

    SmartBannerAdListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    public final void onAdLoaded() {
        StartActivity.trackEvent("SMART_BANNER_LOAD", "true");
        // The flag is set before refreshAds, so the refresh sees this load result.
        activity.bannerFailed = false;
        activity.refreshAds();
    }

    public final void onAdFailedToLoad(int errorCode) {
        StartActivity.trackEvent("SMART_BANNER_LOAD", "false");
        activity.bannerFailed = true;
        activity.refreshAds();
    }

    public final void onAdOpened() {
        StartActivity.trackEvent("SMART_BANNER", "click");
    }
}
