/*
 * On a click of the background list preference, tracks its current value as a "Background" event.
 */
package com.PelbeTia.frozen;

import android.preference.ListPreference;
import android.preference.Preference;

final class BackgroundPreferenceClickListener implements Preference.OnPreferenceClickListener
{
    private final ListPreference preference;
    final WallpaperSettings settings;

    BackgroundPreferenceClickListener(WallpaperSettings paramWallpaperSettings, ListPreference paramListPreference)
    {
        this.settings = paramWallpaperSettings;
        this.preference = paramListPreference;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference)
    {
        // The listener runs before the list dialog opens, so this is the value stored before the
        // user's new choice; a null value becomes "null".
        WallpaperSettings.trackEvent("Background", "" + this.preference.getValue());
        // false lets the list dialog open as usual.
        return (false);
    }
}
