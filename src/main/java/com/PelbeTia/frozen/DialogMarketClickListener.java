package com.PelbeTia.frozen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DialogMarketClickListener implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;
    private final boolean showMarket;

    DialogMarketClickListener(StartActivity sDLiveWallpapersActivity, Dialog dialog, boolean showMarket) {
        activity = sDLiveWallpapersActivity;
        this.dialog = dialog;
        this.showMarket = showMarket;
    }

    /**
     * Dismisses first, so the dialog closes even when nothing handles the market link. With
     * showMarket false, only pickNext runs. An ActivityNotFoundException skips pickNext.
     */
    public final void onClick(View arg0) {
        dialog.dismiss();
        try {
            if (showMarket) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:NorthPeak")));
                StartActivity.trackEvent("Play google", "market://developer?id=NorthPeak");
            }
            activity.currentAd.pickNext();
        } catch (ActivityNotFoundException e) {
        }
    }
}
