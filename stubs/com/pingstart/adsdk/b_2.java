package com.pingstart.adsdk;

import java.util.ArrayList;

/**
 * Stand-in for the ad SDK's offer list listener: a() no ads, a(ArrayList) the offers loaded.
 */
public interface b_2 {
    void a();

    void a(ArrayList arrayList);
}
