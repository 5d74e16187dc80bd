/*
 * Click handler that tags the ad source as "Shuffle" and opens the ad dialog for the shared
 * adItems entry at adIndex.
 */
package com.PelbeTia.frozen;

import android.view.View;

final class ShuffleClickListener implements View.OnClickListener {
    final StartActivity activity;

    ShuffleClickListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    public final void onClick(View arg0) {
        activity.adSource = "Shuffle";
        try {
            // The dialog opens only when adCount is nonzero and the list size is not 4.
            if (activity.adCount != 0 && StartActivity.adItems.size() != 4) {
                activity.openDialog((com.pingstart.adsdk.a.a) StartActivity.adItems.get(activity.adIndex));
            }
        } catch (NullPointerException e) { //ошибка отсутствие рекламы

        }
    }
}
