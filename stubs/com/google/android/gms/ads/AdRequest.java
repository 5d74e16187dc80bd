package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an ad request (no ad service is here): it answers "no fill" (error code 3) unless
 * the caller said that ads are filled, and answers on the main looper, never inside load itself.
 */
final class AdRequest {
    static final int NO_FILL = 3;

    private AdRequest() {
    }

    static void answer(final AdListener listener, final boolean filled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }
}
