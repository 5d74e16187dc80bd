package com.PelbeTia.frozen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateDialogClickListener implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;

    RateDialogClickListener(StartActivity sDLiveWallpapersActivity, Dialog dialog) {
        activity = sDLiveWallpapersActivity;
        this.dialog = dialog;
    }

    /**
     * Opens currentAd's store page with a referrer. Tracking and pickNext run only if the
     * activity started. The dialog is dismissed in every case, even with no store handler.
     */
    public final void onClick(View arg0) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.currentAd.packageName + "&referrer=utm_source%3DNorthPeak_Wallpapers%26utm_medium%3DFrozen_SDDialog")));
            StartActivity.trackEvent("SD_Banner", activity.currentAd.packageName);
            activity.logAdEvent(activity.currentAd.packageName, 1);
            activity.currentAd.pickNext();
        } catch (ActivityNotFoundException e) {
        }
        dialog.dismiss();
    }
}
