package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the interstitial ad: it loads through AdRequest; isReady() tells whether it
 * loaded, and apply() shows it, which reports b() (opened) to the listener.
 */
public class InterstitialAd {
    /** Whether interstitials are filled; nothing in the app sets it. */
    public static boolean filled;
    private a_2 listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = filled;
        AdRequest.answer(listener, filled);
    }

    public boolean isReady() {
        return loaded;
    }

    public void apply() {
        if (loaded && listener != null) {
            listener.b();
        }
    }
}
