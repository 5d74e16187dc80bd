/*
 * When its preference is clicked, starts FreeAppsActivity from the settings screen.
 */
package com.PelbeTia.frozen;

import android.content.Intent;
import android.preference.Preference;

final class FreeAppsClickListener implements Preference.OnPreferenceClickListener
{
    final WallpaperSettings settings;

    FreeAppsClickListener(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference)
    {
        // startActivity is called on the settings activity, not on the application context, so the
        // intent needs no new-task flag.
        Intent apps = new Intent(settings.getApplicationContext(), FreeAppsActivity.class);
        settings.startActivity(apps);
        return (false);
    }
}
