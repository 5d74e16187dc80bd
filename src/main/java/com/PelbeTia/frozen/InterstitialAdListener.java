package com.PelbeTia.frozen;

import com.google.android.gms.ads.a_2;

final class InterstitialAdListener extends a_2 {
    final StartActivity activity;

    InterstitialAdListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    public final void a() {
        StartActivity.trackEvent("interstitialAD_LOAD", "true");
    }

    /**
     * A failed load is retried at once through loadAd(false); success is only tracked.
     */
    public final void a(int i) {
        StartActivity.trackEvent("interstitialAD_LOAD", "false");
        activity.loadAd(false);
    }

    public final void b() {
        StartActivity.trackEvent("interstitialAD", "click");
    }
}
