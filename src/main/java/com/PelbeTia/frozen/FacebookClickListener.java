/*
 * Opens the link in the social string resource with a VIEW intent and tracks a "facebook"
 * subscribe event.
 */
package com.PelbeTia.frozen;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class FacebookClickListener implements Preference.OnPreferenceClickListener
{
    final WallpaperSettings settings;

    FacebookClickListener(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public boolean onPreferenceClick(Preference paramPreference)
    {
        settings.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(settings.getString(R.string.social))));
        // The event is tracked only after startActivity returns without throwing.
        WallpaperSettings.trackEvent("facebook", "subscribe");
        return (false);
    }
}
