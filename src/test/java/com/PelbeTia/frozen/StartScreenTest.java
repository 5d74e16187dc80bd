/*
 * Drives the launcher screen by tapping its views by id and checks the intents started, dialogs
 * shown, counts saved and events tracked. The interstitial and banner fill switches decide what
 * appears when the screen opens; without interstitial fill the promo dialog is already up after
 * open. Several tests start from that dialog. currentAd names the promo app the screen is on, and
 * the tests follow how it moves as dialogs are answered. checkActivities(true) makes store and
 * preview intents fail where no activity resolves them.
 */
package com.PelbeTia.frozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

public class StartScreenTest extends AppTestBase {
    /**
     * Runs pending work after the click so its result can be checked at once.
     */
    private static void tap(StartActivity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void setWallpaperShowsTheInterstitialThenThePreview() {
        InterstitialAd.filled = true;
        StartActivity screen = open(StartActivity.class);
        // With a filled interstitial the tap shows the interstitial first; the preview intent
        // appears only after that click is tracked.
        tap(screen, R.id.set_wallpaper);
        assertTrue(tracked("interstitialAD", "click"));
        Intent preview = started();
        // The preview intent asks the system for the live wallpaper preview of this app's service,
        // named in the LIVE_WALLPAPER_COMPONENT extra.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
        assertEquals(new ComponentName(app, PelbeTiaWallpaperService.class),
                preview.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void withoutAPreviewTheWallpaperChooserOpens() {
        StartActivity screen = open(StartActivity.class);
        // Only the chooser is registered, with the DEFAULT category that implicit intents need.
        // The preview intent therefore fails, and the chooser intent is what starts.
        shadowOf(app).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "Chooser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        tap(screen, R.id.set_wallpaper);
        // No interstitial click is tracked on this path.
        assertFalse(tracked("interstitialAD", "click"));
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", started().getAction());
    }

    @Test
    public void settingsOpensTheWallpaperSettings() {
        tap(open(StartActivity.class), R.id.settings);
        assertEquals(WallpaperSettings.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void thePromotedAppShowsAndOpensItsPage() {
        StartActivity screen = open(StartActivity.class);
        assertEquals("Lock Screen", ((TextView) screen.findViewById(R.id.promo_name)).getText().toString());
        // The banner must have an image loaded, not just an empty ImageView.
        assertNotNull(((ImageView) screen.findViewById(R.id.promo_banner)).getDrawable());
        tap(screen, R.id.promo_app);
        // The promo tile opens the bare details page with no referrer and records a count of 1.
        assertEquals(DETAILS + PROMOTED, started().getDataString());
        assertEquals(1, saved(PROMOTED));
        assertTrue(tracked(PROMOTED, "true"));
    }

    @Test
    public void moreAppsAndAFailedInterstitialShowThePromoDialog() {
        StartActivity screen = open(StartActivity.class);
        // The interstitial had no fill: the dialog is up, without the publisher search.
        click(dialog(), R.id.more);
        // More in this no-fill dialog leaves started() null, yet the current ad has already moved
        // on to the second app.
        assertNull(started());
        assertEquals("Lock Screen Themes", screen.currentAd.appName);
        tap(screen, R.id.more_apps);
        Dialog promo = dialog();
        assertEquals("Lock Screen Themes", ((TextView) promo.findViewById(R.id.promo_name)).getText().toString());
        click(promo, R.id.install);
        // The referrer value is percent-encoded, with = as %3D and & as %26, so it stays a single
        // query parameter of the store link.
        assertEquals(DETAILS + PROMOTED + "&referrer=utm_source%3DNorthPeak_Wallpapers%26utm_medium%3DFrozen_SDDialog", started().getDataString());
        assertTrue(tracked("SD_Banner", PROMOTED));
        assertEquals(1, saved(PROMOTED));
        // Install moves the current ad back round to the first app, since the list holds two.
        assertEquals("Lock Screen", screen.currentAd.appName);
        tap(screen, R.id.more_apps);
        click(dialog(), R.id.more);
        // Reached from the More apps button, More opens the publisher search, unlike the no-fill
        // dialog at the start of this test.
        assertEquals("market://search?q=pub:NorthPeak", started().getDataString());
    }

    @Test
    public void withoutAStoreInstallOnlyClosesTheDialog() {
        StartActivity screen = open(StartActivity.class);
        shadowOf(app).checkActivities(true);
        Dialog promo = dialog();
        // With no store activity available, Install only closes the dialog. Nothing is saved or
        // tracked, and the current ad does not advance.
        click(promo, R.id.install);
        assertFalse(promo.isShowing());
        assertEquals(0, saved(PROMOTED));
        assertFalse(tracked("SD_Banner", PROMOTED));
        assertEquals("Lock Screen", screen.currentAd.appName);
    }

    @Test
    public void crossPromoOpensItsStoreLink() {
        tap(open(StartActivity.class), R.id.cross_promo);
        assertTrue(started().getDataString().startsWith(DETAILS + PROMOTED + "&referrer="));
        // Cross-promo records 2 for the package, where the promo tile records 1.
        assertEquals(2, saved(PROMOTED));
        assertTrue(tracked("Cross-promo click", PROMOTED));
    }

    @Test
    public void theAdSlotShowsTheBannerOrAnOfferThatOpens() {
        offer("Beta");
        AdView.filled = true;
        StartActivity screen = open(StartActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.solo_ad).getVisibility());
        AdView.filled = false;
        screen = open(StartActivity.class);
        View solo = screen.findViewById(R.id.solo_ad);
        assertEquals(View.GONE, screen.findViewById(R.id.banner).getVisibility());
        assertEquals("Beta", ((TextView) solo.findViewById(R.id.app_list_item_title)).getText().toString());
        // On this screen, tapping the offer opens a dialog; only its Open button saves the count
        // of 3 and tracks the click.
        tap(screen, R.id.solo_ad);
        click(dialog(), R.id.open);
        assertEquals(3, saved("com.example.Beta"));
        assertTrue(tracked("Solo banner", "com.example.Beta"));
        tap(screen, R.id.shuffle);
        Dialog offer = dialog();
        // Shuffle shows an offer dialog with the same offer's summary, and Open tracks it under
        // Shuffle.
        assertEquals("Beta summary", ((TextView) offer.findViewById(R.id.app_list_item_summary)).getText().toString());
        click(offer, R.id.open);
        assertTrue(tracked("Shuffle", "com.example.Beta"));
    }
}
