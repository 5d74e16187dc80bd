/*
 * On a click, shows the promo dialog with true and lets default click handling go on.
 */
package com.PelbeTia.frozen;

import android.preference.Preference;

final class OpenAdsListener implements Preference.OnPreferenceClickListener
{
    final WallpaperSettings settings;

    OpenAdsListener(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference)
    {
        settings.showPromoDialog(true);
        return (false);
    }
}
