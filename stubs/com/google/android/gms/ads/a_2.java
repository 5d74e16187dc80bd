package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's listener base class: a() loaded, a(int) failed with an error
 * code, b() opened or clicked.
 */
public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }
}
