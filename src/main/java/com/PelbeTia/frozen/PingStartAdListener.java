/*
 * Ad SDK listener: a() only logs an error, while b() records the activity's adId with event code 3
 * and tracks it under the current adSource.
 */
package com.PelbeTia.frozen;

import android.util.Log;

import com.pingstart.adsdk.a_2;

final class PingStartAdListener implements a_2 {
    final StartActivity activity;

    PingStartAdListener(StartActivity sDLiveWallpapersActivity) {
        this.activity = sDLiveWallpapersActivity;
    }

    public final void a() {
        Log.e("error", "not open");
    }

    public final void b() {
        this.activity.logAdEvent(activity.adId, 3);
        StartActivity.trackEvent(activity.adSource, activity.adId);
    }
}
