/*
 * Closes the dialog; when openStore is set, also opens the publisher search page in the store app
 * and tracks it. In both cases it then moves adPicker to its next pick.
 */
package com.PelbeTia.frozen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PlayStoreDialogClickListener implements View.OnClickListener
{
    private final Dialog dialog;
    /**
     * When false, the click only dismisses the dialog and advances adPicker.
     */
    private final boolean openStore;
    final WallpaperSettings settings;

    PlayStoreDialogClickListener(WallpaperSettings paramWallpaperSettings, Dialog paramDialog, boolean paramBoolean)
    {
        this.settings = paramWallpaperSettings;
        this.dialog = paramDialog;
        this.openStore = paramBoolean;
    }

    @Override
    public void onClick(View paramView)
    {
        this.dialog.dismiss();
        // The dialog is already dismissed when this runs; an ActivityNotFoundException from the
        // store intent skips both tracking and pickNext.
        try
        {
            if (this.openStore)
            {
                this.settings.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:PelbeTia")));
                WallpaperSettings.trackEvent("Play google", "market://developer?id=PelbeTia");
            }
            this.settings.adPicker.pickNext();
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
        }
    }
}
