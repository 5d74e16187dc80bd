/*
 * Each time a preference it listens to changes, writes the new value as a string into the
 * "frsettings" shared preferences under that preference's key.
 */
package com.PelbeTia.frozen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

final class PreferenceChangeSaver implements Preference.OnPreferenceChangeListener
{
    final WallpaperSettings settings;

    PreferenceChangeSaver(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference paramPreference, Object paramObject)
    {
        SharedPreferences.Editor localEditor = settings.getSharedPreferences("frsettings", Context.MODE_PRIVATE).edit();
        // Every value is stored in string form (a checkbox set to true is stored as "true"), so
        // readers must parse it back.
        localEditor.putString(paramPreference.getKey(), paramObject.toString());
        localEditor.commit();
        // Returning true lets the preference accept the new value as well.
        return (true);
    }
}
