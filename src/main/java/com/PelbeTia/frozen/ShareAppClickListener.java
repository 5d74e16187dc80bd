/*
 * Opens a share chooser whose plain-text message is the description string followed by the app's
 * store link with a share referrer, then tracks the share.
 */
package com.PelbeTia.frozen;

import android.content.Intent;
import android.preference.Preference;

final class ShareAppClickListener implements Preference.OnPreferenceClickListener
{
    final WallpaperSettings settings;

    ShareAppClickListener(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference)
    {
        Intent localShareIntent = new Intent("android.intent.action.SEND");
        localShareIntent.putExtra("android.intent.extra.STREAM", R.drawable.tabicon);
        localShareIntent.setType("text/plain");
        localShareIntent.putExtra("android.intent.extra.TEXT", settings.getApplicationContext().getString(R.string.description) + ": https://play.google.com/store/apps/details?id=com.PelbeTia.frozen&referrer=utm_source%3DFrozen%26utm_medium%3Dshare");
        // Wrapping the intent in a chooser makes the user pick a target each time, even when a
        // default app is set.
        settings.startActivity(Intent.createChooser(localShareIntent, "Share"));
        // Tracked as soon as the chooser starts, whether or not anything is shared.
        WallpaperSettings.trackEvent("shareApp", "true");
        return (false); 
    }
}
