/*
 * Handles the ad-item load for FreeAppsActivity. On success it swaps in the new list, tracks the
 * item count, binds a new AppListAdapter to the list view and hides the loading view. On failure
 * it hides the loading view and tracks "false".
 */
package com.PelbeTia.frozen;

import android.view.View;

import com.pingstart.adsdk.b_2;

import java.util.ArrayList;

final class FreeAppsLoadListener implements b_2
{
    final FreeAppsActivity activity;

    FreeAppsLoadListener(FreeAppsActivity paramFreeAppsActivity)
    {
        activity = paramFreeAppsActivity;
    }

    @Override
    public void a()
    {
        // The loading view is hidden on this path too.
        activity.loadingView.setVisibility(View.GONE);
        FreeAppsActivity.trackEvent("PINGSTART_LOAD", "false");
    }

    @Override
    public void a(ArrayList paramArrayList)
    {
        // clear() empties the old list object that the previous adapter still holds, so the rows
        // vanish until the new adapter is set.
        activity.adItems.clear();
        activity.adItems = paramArrayList;
        // The count is tracked as a string; for example, 12 items tracks "12".
        FreeAppsActivity.trackEvent("PINGSTART_LOAD", "" + activity.adItems.size());
        activity.adapter = new AppListAdapter(activity, activity.getBaseContext(), activity.adItems);
        activity.listView.setAdapter(activity.adapter);
        activity.loadingView.setVisibility(View.GONE);
    }
}
