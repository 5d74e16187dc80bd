/*
 * Handles a tap on a row of the free-apps list: it stores the tapped item's d_3 in the activity
 * and then passes the same item to openAd.
 */
package com.PelbeTia.frozen;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener
{
    final FreeAppsActivity activity;

    AppItemClickListener(FreeAppsActivity paramFreeAppsActivity)
    {
        activity = paramFreeAppsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // The row position indexes adItems directly, and selectedPackage is set before openAd
        // because SoloAppAdListener.b() later reads it to register and track the click.
        activity.selectedPackage = ((com.pingstart.adsdk.a.a)activity.adItems.get(paramInt)).d_3;
        activity.openAd((com.pingstart.adsdk.a.a)activity.adItems.get(paramInt));
        Log.i("AppList", "click");
    }
}
