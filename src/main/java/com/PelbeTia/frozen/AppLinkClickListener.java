/*
 * When the preference is clicked, opens storeUrl with a VIEW intent, sets install state 1 for
 * adPicker.packageName, passes the same intent straight to packageReceiver, and then tracks the
 * event under storePackage.
 */
package com.PelbeTia.frozen;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class AppLinkClickListener implements Preference.OnPreferenceClickListener
{
    final WallpaperSettings settings;

    AppLinkClickListener(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference)
    {
        Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.settings.storeUrl));
        this.settings.startActivity(storeIntent);
        // state 1: the store page of the promoted app was opened
        this.settings.setInstallState(this.settings.adPicker.packageName, 1);
        // The receiver is called directly with the store intent rather than through a broadcast.
        this.settings.packageReceiver.onReceive(this.settings.getBaseContext(), storeIntent);
        WallpaperSettings.trackEvent(this.settings.storePackage, "true");
        // Returning false lets the preference's default click handling run as well.
        return false;
    }
}
