/*
 * Drives the wallpaper settings screen under Robolectric as a user would. It taps preference rows
 * by key and answers the dialogs they raise, then checks the saved preferences, the running
 * engine, the intents started and the events tracked. Shared state comes from the AppTestBase
 * helpers and from the static filled switches on InterstitialAd and AdView. Each test sets those
 * switches before it opens the screen, because what the screen offers is decided as it opens.
 */
package com.PelbeTia.frozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class SettingsScreenTest extends AppTestBase {
    /** A user's tap on the row of the preference with this key. */
    private static void tap(WallpaperSettings screen, String key) {
        // Walks the adapter rows in order and clicks the first whose key matches. Every adapter
        // item must be a Preference for the cast to hold.
        ListAdapter rows = screen.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (key.equals(((Preference) rows.getItem(i)).getKey())) {
                screen.getListView().performItemClick(null, i, 0);
                // idle() is called before returning, so callers can inspect the dialog or intent
                // the click produced.
                idle();
                return;
            }
        }
        // A key that no row carries, such as a preference the screen removed, fails the test here
        // instead of passing silently.
        throw new AssertionError("no row " + key);
    }

    private SharedPreferences settings() {
        // Mode 0 is Context.MODE_PRIVATE. WallpaperTest writes the same file name through the
        // service, so both tests read the same settings.
        return app.getSharedPreferences("frsettings", 0);
    }

    @Test
    public void aChosenSettingIsSavedAndReachesTheRunningWallpaper() throws Exception {
        PelbeTiaWallpaperService service = Robolectric.setupService(PelbeTiaWallpaperService.class);
        PelbeTiaEngine engine = (PelbeTiaEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        WallpaperSettings screen = open(WallpaperSettings.class);
        tap(screen, "petalscount_key");
        // Index 3, the fourth entry of the count list, is expected to store the string "10", which
        // the renderer then holds as the int 10.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        idle();
        // Use_Gyro is a toggle. Reading it with a default of true proves that false was written,
        // not merely left unset.
        tap(screen, "Use_Gyro");
        assertEquals("10", settings().getString("petalscount_key", null));
        assertFalse(settings().getBoolean("Use_Gyro", true));
        assertEquals(10, WallpaperTest.field(engine.renderer, SkyRenderer.class, "petalCount"));
        assertFalse(service.useGyro);
        tap(screen, "background_key");
        // Index 1 of the background list ends up as renderer.background 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(1, engine.renderer.background);
    }

    @Test
    public void openingAListTracksItsCurrentValue() {
        WallpaperSettings screen = open(WallpaperSettings.class);
        // Each list dialog is only opened and dismissed, so no value changes and the tracked pairs
        // below show the value each list opened with.
        for (String key : Arrays.asList("background_key", "fps_key", "particlespeed_key", "petalscount_key", "setMaxSizeButterflies_key")) {
            tap(screen, key);
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        assertTrue(tracked("Background", "0"));
        assertTrue(tracked("setFPS", "30"));
        assertTrue(tracked("Speed", "Standard"));
        assertTrue(tracked("Snow_Count", "Standard"));
        assertTrue(tracked("Snow_Size", "Normal"));
    }

    @Test
    public void shareSocialFreeAppsAndCrossPromoOpenTheirPages() {
        WallpaperSettings screen = open(WallpaperSettings.class);
        tap(screen, "share");
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the app description, a colon and a space, then the store details link
        // for this package; startsWith allows anything after it.
        assertTrue(text.startsWith(app.getString(R.string.description) + ": " + DETAILS + "com.PelbeTia.frozen"));
        tap(screen, "social");
        assertEquals(app.getString(R.string.social), started().getDataString());
        tap(screen, "free_apps");
        assertEquals(FreeAppsActivity.class.getName(), started().getComponent().getClassName());
        tap(screen, "cross_promo");
        // The cross-promo link carries a referrer and records a count of 2 for the package, where
        // the plain promo link records 1.
        assertTrue(started().getDataString().startsWith(DETAILS + PROMOTED + "&referrer="));
        assertEquals(2, saved(PROMOTED));
        assertTrue(tracked("Cross-promo click", PROMOTED));
    }

    @Test
    public void thePromotedAppLinkOpensItsPageAndMovesOn() {
        WallpaperSettings screen = open(WallpaperSettings.class);
        // The promo row's title names the current app of the promo list and moves to the next
        // entry once tapped.
        Preference link = screen.findPreference("promo_app");
        assertEquals("Lock Screen", link.getTitle());
        tap(screen, "promo_app");
        // Unlike the cross-promo link and the dialog install, this link is the bare details URL
        // with no referrer.
        assertEquals(DETAILS + PROMOTED, started().getDataString());
        assertEquals(1, saved(PROMOTED));
        assertTrue(tracked(PROMOTED, "true"));
        assertEquals("Lock Screen Themes", link.getTitle());
    }

    @Test
    public void moreAppsShowsThePromoDialog() {
        WallpaperSettings screen = open(WallpaperSettings.class);
        tap(screen, "more_apps");
        Dialog promo = dialog();
        assertEquals("Lock Screen", ((TextView) promo.findViewById(R.id.promo_name)).getText().toString());
        assertEquals("A clean lock screen with weather and time.", ((TextView) promo.findViewById(R.id.promo_description)).getText().toString());
        click(promo, R.id.install);
        // Install closes the dialog, opens the store page with a referrer and advances the
        // screen's picker to the next app.
        assertFalse(promo.isShowing());
        assertTrue(started().getDataString().startsWith(DETAILS + PROMOTED + "&referrer="));
        assertEquals(1, saved(PROMOTED));
        assertTrue(tracked("SD_Banner", PROMOTED));
        assertEquals("Lock Screen Themes", screen.adPicker.appName);
        // The list holds two apps, so after this second dialog the picker has gone round to the
        // first again, and More opens the publisher search instead of a details page.
        tap(screen, "more_apps");
        click(dialog(), R.id.more);
        assertEquals("market://search?q=pub:PelbeTia", started().getDataString());
        assertEquals("Lock Screen", screen.adPicker.appName);
    }

    @Test
    public void fromTheThirdOpeningALoadedInterstitialIsOffered() {
        InterstitialAd.filled = true;
        // adslaunch_count counts openings. The stored 1 becomes 2 on the next open, with no
        // dialog. The open after that is the third, where the filled interstitial is offered.
        settings().edit().putInt("adslaunch_count", 1).commit();
        open(WallpaperSettings.class);
        assertEquals(2, settings().getInt("adslaunch_count", 0));
        assertNull(dialog());
        open(WallpaperSettings.class);
        Dialog sponsor = dialog();
        click(sponsor, R.id.watch);
        assertFalse(sponsor.isShowing());
        assertTrue(tracked("interstitialAD", "click"));
        // Watching resets the count to 0; the default of -1 makes sure a written 0 is what gets
        // read.
        assertEquals(0, settings().getInt("adslaunch_count", -1));
    }

    @Test
    public void laterKeepsTheCountAndNoFillShowsThePromoWithoutSearch() {
        InterstitialAd.filled = true;
        settings().edit().putInt("adslaunch_count", 4).commit();
        open(WallpaperSettings.class);
        // Later leaves the count where the opening left it, 4 + 1 = 5, and tracks no click.
        click(dialog(), R.id.later);
        assertEquals(5, settings().getInt("adslaunch_count", 0));
        assertFalse(tracked("interstitialAD", "click"));
        InterstitialAd.filled = false;
        // With no interstitial fill, the promo dialog shows instead, and its More button starts no
        // activity on this path.
        open(WallpaperSettings.class);
        Dialog promo = dialog();
        assertTrue(promo.findViewById(R.id.promo_name).isShown());
        click(promo, R.id.more);
        assertNull(started());
    }

    @Test
    public void theAdSlotShowsTheBannerOrTheSoloOffer() {
        AdView.filled = true;
        // offer("Alpha") sets up the single offer that fills the slot when the banner has no fill;
        // its package is expected to be com.example.Alpha.
        offer("Alpha");
        WallpaperSettings screen = open(WallpaperSettings.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.solo_ad).getVisibility());
        AdView.filled = false;
        screen = open(WallpaperSettings.class);
        View solo = screen.findViewById(R.id.solo_ad);
        assertEquals(View.GONE, screen.findViewById(R.id.banner).getVisibility());
        assertEquals("Alpha", ((TextView) solo.findViewById(R.id.app_list_item_title)).getText().toString());
        assertEquals("Alpha summary", ((TextView) solo.findViewById(R.id.app_list_item_summary)).getText().toString());
        // On this screen a click on the offer records at once, with a count of 3, while the start
        // screen routes the click through a dialog.
        solo.performClick();
        assertEquals(3, saved("com.example.Alpha"));
        assertTrue(tracked("Solo banner", "com.example.Alpha"));
        // Shuffle opens a dialog, and only its Open button tracks the offer.
        screen.findViewById(R.id.shuffle).performClick();
        click(dialog(), R.id.open);
        assertTrue(tracked("Shuffle", "com.example.Alpha"));
    }
}
