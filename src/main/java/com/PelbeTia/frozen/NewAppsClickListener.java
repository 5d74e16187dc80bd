/*
 * Click handler that logs the current app id and opens the activity's storeUrl. It then records
 * currentAd's package with event code 1 and tracks storePackage as an event.
 */
package com.PelbeTia.frozen;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class NewAppsClickListener implements View.OnClickListener {
    final StartActivity activity;

    NewAppsClickListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    public final void onClick(View arg0) {
        Log.i("SDNewAppsListener", activity.currentAppId);
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.storeUrl)));
        activity.logAdEvent(activity.currentAd.packageName, 1);
        StartActivity.trackEvent(activity.storePackage, "true");
    }
}
