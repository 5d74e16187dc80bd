/*
 * Takes a loaded ad list from the ad SDK through the b_2 callback and stores it in StartActivity's
 * shared static adItems. It then builds the activity's Volley image loader over the shared
 * BitmapCache and asks the activity to refresh its ads.
 */
package com.PelbeTia.frozen;

import com.pingstart.adsdk.b_2;

import java.util.ArrayList;

final class AdListLoadCallback implements b_2 {
	final StartActivity activity;

	AdListLoadCallback(StartActivity sDLiveWallpapersActivity) {
		activity = sDLiveWallpapersActivity;
	}

	public final void a() {
	}

	public final void a(ArrayList arrayList) {
		try {
			StartActivity.adItems.clear();
			StartActivity.adItems = arrayList;
            // A new Volley request queue is made on each list delivery, using the activity's base
            // context.
            com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this.activity.getBaseContext());
			this.activity.adImageLoader = new com.android.volley.toolbox.ImageLoader(queue, BitmapCache.getInstance());
		} catch (NullPointerException e) {
			this.activity.listLoaded = false;
		}finally {
        	this.activity.listLoaded = true;
        	this.activity.refreshAds();
		}
	}
}
