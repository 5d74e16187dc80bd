package com.PelbeTia.frozen;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;

final class InterstitialDismissListener implements View.OnClickListener
{
    private final Dialog dialog;
    private final SharedPreferences.Editor editor;
    final  WallpaperSettings settings;

    InterstitialDismissListener(WallpaperSettings paramWallpaperSettings, SharedPreferences.Editor paramEditor, Dialog paramDialog)
    {
        this.settings = paramWallpaperSettings;
        this.editor = paramEditor;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        // The launch count is reset to 0 only if show() does not throw; a BadTokenException skips
        // both the reset and the tracking.
        try
        {
            this.settings.interstitialAd.show();
            // Not committed here; the value is saved only when the holder of this editor commits
            // or applies it.
            this.editor.putInt("adslaunch_count", 0);
            WallpaperSettings.trackEvent("interstitialAD", "true");
        }
        catch (WindowManager.BadTokenException localBadTokenException)
        {
        }
        this.dialog.dismiss();
    }
}
