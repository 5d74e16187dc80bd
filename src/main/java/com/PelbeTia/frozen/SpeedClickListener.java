/*
 * On a click, maps the speed preference's current value to a label and tracks it: 50 is Low, 100
 * Standard, 150 Fast.
 */
package com.PelbeTia.frozen;

import android.preference.ListPreference;
import android.preference.Preference;

final class SpeedClickListener implements Preference.OnPreferenceClickListener
{
    private final ListPreference preference;
    final WallpaperSettings settings;

    SpeedClickListener(WallpaperSettings paramWallpaperSettings, ListPreference paramListPreference)
    {
        settings = paramWallpaperSettings;
        preference = paramListPreference;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference)
    {
        // Uses the value held before the dialog opens; any other number tracks nothing, and
        // non-numeric text throws NumberFormatException.
        if (Integer.parseInt(preference.getValue()) == 50)
            WallpaperSettings.trackEvent("Speed", "Low");
        if (Integer.parseInt(this.preference.getValue()) == 100)
            WallpaperSettings.trackEvent("Speed", "Standard");
        if (Integer.parseInt(this.preference.getValue()) == 150)
            WallpaperSettings.trackEvent("Speed", "Fast");
        return (false);
    }
}
