/*
 * Robolectric setup shared by the screen tests. Before each test it resets the PingStart offers,
 * both ad fill flags and the two static adItems lists, so one test's offers and fill results do
 * not reach the next. Helpers serve offers, search the Tracker log, read the next started activity
 * and saved ad states, open a screen through its lifecycle and drain the main looper.
 */
package com.PelbeTia.frozen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pingstart.adsdk.PingStart;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** What the screen tests share: a fresh ad state, and what the app tracked, started and saved. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PROMOTED = "com.zuimeia.suite.lockscreen.international";
    static final String DETAILS = "https://play.google.com/store/apps/details?id=";
    Application app;

    @Before
    public void freshAds() {
        app = RuntimeEnvironment.getApplication();
        PingStart.clear();
        AdView.filled = false;
        InterstitialAd.filled = false;
        StartActivity.adItems = new ArrayList();
        WallpaperSettings.adItems = new ArrayList();
    }

    static com.pingstart.adsdk.a.a offer(String name) {
        // offer("Delta") gives title Delta, summary "Delta summary" and package com.example.Delta,
        // the key that saved later reads; serve queues it for the next PingStart load.
        com.pingstart.adsdk.a.a offer = new com.pingstart.adsdk.a.a(name, name + " summary", "http://127.0.0.1:9/" + name, "com.example." + name);
        PingStart.serve(offer);
        return offer;
    }

    static boolean tracked(String category, String action) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            // Matches the exact "category: action" message that StartActivity.trackEvent logs.
            if (item.msg.equals(category + ": " + action)) {
                return true;
            }
        }
        return false;
    }

    Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    int saved(String packageName) {
        // Returns 0 for a package with no entry, which is none of the codes 1 to 3 the screens
        // store.
        return app.getSharedPreferences("ads", 0).getInt(packageName, 0);
    }

    /** A screen as a user opens it, with what its ads answered at start. */
    static <T extends Activity> T open(Class<T> screen) {
        // setup drives the activity through create, start and resume; idle then runs what those
        // steps posted to the main looper.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Running the looper after the click lets callbacks posted by the click finish before the
        // test checks.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
