/*
 * Mobile Ads listener for the interstitial that turns load success, load failure and ad opening
 * into tracked events.
 */
package com.PelbeTia.frozen;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
    final StartActivity activity;

    InterstitialAdListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    public final void onAdLoaded() {
        // Success is only tracked here; the apply click is what shows the loaded ad, after
        // checking isLoaded.
        StartActivity.trackEvent("interstitialAD_LOAD", "true");
    }

    /**
     * A failed load opens the promo dialog through showPromoDialog(false); success is only tracked.
     */
    public final void onAdFailedToLoad(int errorCode) {
        StartActivity.trackEvent("interstitialAD_LOAD", "false");
        activity.showPromoDialog(false);
    }

    public final void onAdOpened() {
        // Opening the ad is counted as a click.
        StartActivity.trackEvent("interstitialAD", "click");
    }
}
