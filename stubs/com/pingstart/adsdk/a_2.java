package com.pingstart.adsdk;

/**
 * Stand-in for the ad SDK's offer listener (no ad SDK is served here): a() the offer could not
 * open, b() the offer opened.
 */
public interface a_2 {
    void a();

    void b();
}
