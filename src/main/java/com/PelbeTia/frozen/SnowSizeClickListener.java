/*
 * On a click, maps the snow-size preference's current value to a label and tracks it: 60 is Small,
 * 100 Normal, 140 Big.
 */
package com.PelbeTia.frozen;

import android.preference.ListPreference;
import android.preference.Preference;

final class SnowSizeClickListener implements Preference.OnPreferenceClickListener
{
    private final ListPreference preference;
    final WallpaperSettings settings;

    SnowSizeClickListener(WallpaperSettings paramWallpaperSettings, ListPreference paramListPreference)
    {
        settings = paramWallpaperSettings;
        preference = paramListPreference;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference)
    {
        // Reads the value held before the dialog choice; any other number tracks nothing, and
        // non-numeric text throws NumberFormatException.
        if (Integer.parseInt(this.preference.getValue()) == 60)
            WallpaperSettings.trackEvent("Snow_Size", "Small");
        if (Integer.parseInt(this.preference.getValue()) == 100)
            WallpaperSettings.trackEvent("Snow_Size", "Normal");
        if (Integer.parseInt(this.preference.getValue()) == 140)
            WallpaperSettings.trackEvent("Snow_Size", "Big");
        return (false);
    }
}
