package com.PelbeTia.frozen;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class WallpaperApplyClickListener implements View.OnClickListener {
    final StartActivity activity;

    WallpaperApplyClickListener(StartActivity sDLiveWallpapersActivity) {
        activity = sDLiveWallpapersActivity;
    }

    public final void onClick(View arg0) {
        // The interstitial shows first whenever it is loaded, whichever screen opens afterwards.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
        try {
            // The service must be declared in the application package under the class name
            // PelbeTiaWallpaperService. The first two fallbacks report back under
            // wallpaperRequestCode.
            ComponentName comp = new ComponentName(activity.getPackageName(), activity.getPackageName() + ".PelbeTiaWallpaperService");
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", comp);
            activity.startActivityForResult(intent, activity.wallpaperRequestCode);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), activity.wallpaperRequestCode);
            } catch (ActivityNotFoundException e2) {
                try {
                    Intent intent2 = new Intent();
                    // Last resort: an intent whose action is the service's full class name.
                    intent2.setAction(activity.getPackageName() + ".PelbeTiaWallpaperService");
                    activity.startActivity(intent2);
                } catch (ActivityNotFoundException e3) {
                }
            }
        }
    }
}
