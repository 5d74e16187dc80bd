/*
 * Preference click handler that tracks a "setFPS" event with the list preference's current value
 * and leaves the click to default handling.
 */
package com.PelbeTia.frozen;

import android.preference.ListPreference;
import android.preference.Preference;

final class FpsPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;
    private final ListPreference preference;

    FpsPreferenceClickListener(WallpaperSettings wallpaperSettings, ListPreference listPreference) {
        settings = wallpaperSettings;
        preference = listPreference;
    }

    public final boolean onPreferenceClick(Preference p) {
        // The value is read at click time, before any new choice is made; a null value is tracked
        // as the text "null".
        WallpaperSettings.trackEvent("setFPS", "" + this.preference.getValue());
        return false;
    }
}
