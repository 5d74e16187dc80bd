/*
 * Checks the promo app list that the start and settings screens share. It covers which listed apps
 * stay available once installed ones are filtered out, how the current pick moves round, and how
 * both screens hide their promo parts when nothing qualifies.
 */
package com.PelbeTia.frozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;

public class SharedPartsTest extends AppTestBase {
    @Test
    public void onlyThePromotedAppQualifiesUntilItIsInstalledAndPickNextGoesRound() {
        PromoAppList apps = new PromoAppList(app);
        apps.filterAvailable();
        // Two entries survive the filter, and pickNext takes them in order, wrapping from the
        // second back to the first.
        assertEquals(2, apps.count);
        apps.select(0);
        assertEquals(PROMOTED, apps.packageName);
        apps.pickNext();
        assertEquals("Lock Screen Themes", apps.appName);
        apps.pickNext();
        assertEquals("Lock Screen", apps.appName);
    }

    @Test
    public void withTheListedAppsInstalledNoPromoShows() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = PROMOTED;
        shadowOf(app.getPackageManager()).installPackage(installed);
        PromoAppList apps = new PromoAppList(app);
        apps.filterAvailable();
        // Installing the single PROMOTED package drops the count from 2 to 0, so both entries
        // depend on it, and pickNext then leaves appName null.
        assertEquals(0, apps.count);
        apps.pickNext();
        assertNull(apps.appName);
        StartActivity start = open(StartActivity.class);
        assertEquals(View.GONE, start.findViewById(R.id.promo_app).getVisibility());
        // With nothing to promote, More apps is clicked only to show that it does not throw, and
        // showPromoDialog(true) opens no dialog.
        start.findViewById(R.id.more_apps).performClick();
        WallpaperSettings settings = open(WallpaperSettings.class);
        assertNull(settings.findPreference("promo_app"));
        settings.showPromoDialog(true);
        assertNull(dialog());
    }
}
