/*
 * Opens the store page of adPicker's current package with a referrer, sets that package's install
 * state to 1, tracks it, moves to the next pick and closes the dialog.
 */
package com.PelbeTia.frozen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateDialogClickListener2 implements View.OnClickListener
{
    private final Dialog dialog;
    final WallpaperSettings settings;

    RateDialogClickListener2(WallpaperSettings paramWallpaperSettings, Dialog paramDialog)
    {
        this.settings = paramWallpaperSettings;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        try
        {
            this.settings.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + this.settings.adPicker.packageName + "&referrer=utm_source%3DExample_Wallpapers%26utm_medium%3DFrozen_SDDialog")));
            // Runs only after startActivity succeeds; an ActivityNotFoundException skips the state
            // change, the tracking and pickNext.
            this.settings.setInstallState(this.settings.adPicker.packageName, 1);
            WallpaperSettings.trackEvent("SD_Banner", this.settings.adPicker.packageName);
            // pickNext comes last so that packageName still names the opened app in the two lines
            // above.
            this.settings.adPicker.pickNext();
        } catch (ActivityNotFoundException localActivityNotFoundException) {
        }
        // Outside the try, so the dialog closes on both paths.
        this.dialog.dismiss();
    }
}
