/*
 * Click handler that tags the ad source as "Solo banner" and opens the dialog for the adItems
 * entry at adIndex, without the count and size checks the shuffle handler makes.
 */
package com.PelbeTia.frozen;

import android.view.View;

final class SoloBannerClickListener implements View.OnClickListener {
    final StartActivity activity;

    SoloBannerClickListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    public final void onClick(View arg0) {
        activity.adSource = "Solo banner";
        try {
            activity.openDialog((com.pingstart.adsdk.a.a) StartActivity.adItems.get(activity.adIndex));
        } catch (NullPointerException e) { //ошибка отсутствие рекламы
        }
    }
}
