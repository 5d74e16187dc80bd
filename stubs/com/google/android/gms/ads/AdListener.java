package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's listener base class: onAdLoaded, onAdFailedToLoad with an error
 * code, onAdOpened when the ad is opened or clicked.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
