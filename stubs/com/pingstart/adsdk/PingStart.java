package com.pingstart.adsdk;

import android.os.Handler;
import android.os.Looper;

import com.pingstart.adsdk.a.a;

import java.util.ArrayList;

/**
 * Stand-in for the ad SDK's entry point; it reaches no network. It serves only the offers that a
 * caller handed it with serve(), each load in a new list, and answers a() (no ads) when there are
 * none. Opening an offer answers b().
 */
public final class PingStart {
    private static final ArrayList offers = new ArrayList();

    private PingStart() {
    }

    public static void serve(a offer) {
        offers.add(offer);
    }

    public static void clear() {
        offers.clear();
    }

    /** Answers on the main looper, after the caller's own work, as a network answer would. */
    public static void load(final b_2 listener) {
        final ArrayList list = new ArrayList(offers);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (list.isEmpty()) {
                    listener.a();
                } else {
                    listener.a(list);
                }
            }
        });
    }

    public static void open(a offer, a_2 listener) {
        listener.b();
    }
}
