/*
 * On a click, maps the snow-count preference's current value to a label and tracks it: 4 is Low, 6
 * Standard, 8 High, 10 Very High.
 */
package com.PelbeTia.frozen;

import android.preference.ListPreference;
import android.preference.Preference;

final class SnowCountClickListener implements Preference.OnPreferenceClickListener
{
    private final ListPreference preference;
    final WallpaperSettings settings;

    SnowCountClickListener(WallpaperSettings paramWallpaperSettings, ListPreference paramListPreference)
    {
        settings = paramWallpaperSettings;
        preference = paramListPreference;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference)
    {
        // The value is the one stored before the dialog opens. It is parsed again for each test; a
        // value outside these four tracks nothing, and a non-numeric one throws
        // NumberFormatException.
        if (Integer.parseInt(preference.getValue()) == 4)
            WallpaperSettings.trackEvent("Snow_Count", "Low");
        if (Integer.parseInt(preference.getValue()) == 6)
            WallpaperSettings.trackEvent("Snow_Count", "Standard");
        if (Integer.parseInt(preference.getValue()) == 8)
            WallpaperSettings.trackEvent("Snow_Count", "High");
        if (Integer.parseInt(preference.getValue()) == 10)
            WallpaperSettings.trackEvent("Snow_Count", "Very High");
        return (false);
    }
}
