package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the interstitial ad: it loads through AdRequest; isLoaded() tells whether it
 * loaded, and show() shows it, which reports onAdOpened() to the listener.
 */
public class InterstitialAd {
    /** Whether interstitials are filled; nothing in the app sets it. */
    public static boolean filled;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = filled;
        AdRequest.answer(listener, filled);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded && listener != null) {
            listener.onAdOpened();
        }
    }
}
