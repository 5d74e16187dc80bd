/*
 * Preference click handler in WallpaperSettings that opens a fixed store page with a referrer. It
 * records the package with code 2 through setInstallState and tracks a "Cross-promo click" event.
 */
package com.PelbeTia.frozen;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class CrossPromoPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final WallpaperSettings settings;

    CrossPromoPreferenceClickListener(WallpaperSettings wallpaperSettings) {
        settings = wallpaperSettings;
    }

    public final boolean onPreferenceClick(Preference p) {
        settings.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.zuimeia.suite.lockscreen.international&referrer=utm_source%3D3dwallpapper%26utm_medium%3Dcpi%26utm_campaign%3Dcrosspromotion%26anid%3Dadmob")));
        settings.setInstallState("com.zuimeia.suite.lockscreen.international", 2);
        WallpaperSettings.trackEvent("Cross-promo click", "com.zuimeia.suite.lockscreen.international");
        // Returning false reports the click as unhandled, so the preference's default click
        // handling still runs.
        return false;
    }
}
