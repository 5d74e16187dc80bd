/*
 * Receives the ad items loaded for the settings screen, puts them in the static
 * WallpaperSettings.adItems and builds a new image loader for them, then marks ads ready and calls
 * refreshAds.
 */
package com.PelbeTia.frozen;

import com.pingstart.adsdk.b_2;

import java.util.ArrayList;

final class AppListLoadListener implements b_2
{
    final WallpaperSettings settings;

    AppListLoadListener(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    /**
     * A call without a list does nothing, so adItems and adsReady keep their earlier values.
     */
    @Override
    public void a()
    {
    }

    @Override
    public void a(ArrayList paramArrayList)
    {
        try
        {
            // clear() empties the old list object itself, so any other holder of that reference
            // sees it empty before the new list replaces it.
            WallpaperSettings.adItems.clear();
            WallpaperSettings.adItems = paramArrayList;
            com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(settings.getBaseContext());
            settings.adImageLoader = new com.android.volley.toolbox.ImageLoader(queue, BitmapCache.getInstance());
            return;
        }
        catch (NullPointerException localNullPointerException)
        {
            settings.adsReady = false;
            return;
        }
        finally
        {
            // A finally block also runs after the try's return, so each successful load ends in
            // refreshAds with adsReady true.
            settings.adsReady = true;
            settings.refreshAds();
        }
    }
}
