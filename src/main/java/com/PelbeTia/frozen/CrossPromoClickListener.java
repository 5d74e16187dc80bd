/*
 * Click handler that opens a fixed store page with a referrer query. It then records the package
 * in the activity's ad-event log with code 2 and tracks a "Cross-promo click" event.
 */
package com.PelbeTia.frozen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CrossPromoClickListener implements View.OnClickListener {
    final StartActivity activity;

    CrossPromoClickListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    public final void onClick(View arg0) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.zuimeia.suite.lockscreen.international&referrer=utm_source%3D3dwallpapper%26utm_medium%3Dcpi%26utm_campaign%3Dcrosspromotion%26anid%3Dadmob")));
        // Code 2 is also the code the settings screen passes to setInstallState for the same
        // package.
        activity.logAdEvent("com.zuimeia.suite.lockscreen.international", 2);
        StartActivity.trackEvent("Cross-promo click", "com.zuimeia.suite.lockscreen.international");
    }
}
