/*
 * Handles the prompt's decline button: closes the dialog, writes the given count to
 * adslaunch_count and tracks "false" for the interstitial.
 */
package com.PelbeTia.frozen;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;

final class InterstitialLaterClickListener implements View.OnClickListener
{
    /**
     * The value to store under adslaunch_count; it comes from whoever builds the dialog.
     */
    private final int count;
    private final Dialog dialog;
    private final SharedPreferences.Editor editor;
    final WallpaperSettings settings;

    InterstitialLaterClickListener(WallpaperSettings paramWallpaperSettings, Dialog paramDialog, SharedPreferences.Editor paramEditor, int paramInt)
    {
        this.settings = paramWallpaperSettings;
        this.dialog = paramDialog;
        this.editor = paramEditor;
        this.count = paramInt;
    }

    @Override
    public void onClick(View paramView)
    {
        this.dialog.dismiss();
        // This only stages the value in the editor; it is saved once that editor is committed or
        // applied.
        this.editor.putInt("adslaunch_count", count);
        try
        {
            WallpaperSettings.trackEvent("interstitialAD", "false");
        }
        catch (WindowManager.BadTokenException localBadTokenException){
        }
    }
}
