/*
 * Click handler that opens StartActivity's promo dialog with showPromoDialog(true); a failed
 * interstitial load calls it with false.
 */
package com.PelbeTia.frozen;

import android.view.View;

final class BannerRefreshClickListener implements View.OnClickListener {
    final StartActivity activity;

    BannerRefreshClickListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    public final void onClick(View arg0) {
        activity.showPromoDialog(true);
    }
}
