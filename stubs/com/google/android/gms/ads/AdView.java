package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the banner view: an empty frame that answers its listener through AdRequest, and
 * reports a click on it as onAdOpened().
 */
public class AdView extends FrameLayout {
    /** Whether banners are filled; nothing in the app sets it. */
    public static boolean filled;
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequest.answer(listener, filled);
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            listener.onAdOpened();
        }
        return super.performClick();
    }
}
