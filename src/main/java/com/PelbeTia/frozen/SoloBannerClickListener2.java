/*
 * On a banner click, labels the ad source "Solo banner" and passes the item at adIndex in the
 * static adItems list to settings.click.
 */
package com.PelbeTia.frozen;

import android.util.Log;
import android.view.View;

final class SoloBannerClickListener2 implements View.OnClickListener
{
    final WallpaperSettings settings;

    SoloBannerClickListener2(WallpaperSettings paramWallpaperSettings)
    {
        settings = paramWallpaperSettings;
    }

    @Override
    public void onClick(View paramView)
    {
        try
        {
            // AdStateListener.b() tracks under adSource, so this label must be set before
            // click() is called.
            settings.adSource = "Solo banner";
            // A NullPointerException thrown here is caught and its message logged, and the click
            // then ends without further action.
            settings.click((com.pingstart.adsdk.a.a) WallpaperSettings.adItems.get(settings.adIndex));
            return;
        }
        catch (NullPointerException localNullPointerException)
        {
            Log.e("error", localNullPointerException.getMessage());
        }
    }
}
