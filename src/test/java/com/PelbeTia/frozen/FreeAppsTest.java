/*
 * Robolectric tests of the free-apps screen and the bitmap cache. A local HttpServer serves one
 * PNG resource as an icon and counts requests, so a test can show the icon is fetched once and
 * then served from cache. Other tests check that the loading view hides with or without offers,
 * that load results and banner events are tracked, that a tapped row stores state 3 for its
 * package, and that the cache is sized in kibibytes.
 */
package com.PelbeTia.frozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

public class FreeAppsTest extends AppTestBase {
    private HttpServer server;
    /**
     * Atomic because the server's handler runs on its own thread, not the test thread.
     */
    private final AtomicInteger requests = new AtomicInteger();

    /** Serves one icon on 127.0.0.1 and counts the requests for it. */
    @Before
    public void serveIcon() throws Exception {
        InputStream in = app.getResources().openRawResource(R.raw.glow128);
        // Read once and written for every request.
        final byte[] png = in.readAllBytes();
        in.close();
        // Port 0 lets the system pick a free port; the test reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            requests.incrementAndGet();
            // The exact length is sent as Content-Length so the client knows where the body ends.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops at once, freeing the port before the next test makes its own server.
        server.stop(0);
    }

    private static ImageView iconOf(View row) throws InterruptedException {
        ImageView icon = (ImageView) row.findViewById(R.id.app_list_item_icon);
        // Up to 100 tries: sleep 20 ms of real time for the network, then advance the looper 100
        // ms so a delivered result reaches the view; after that the icon is returned as it is and
        // the caller's check fails.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return icon;
    }

    @Test
    public void offersListWithTheirIconsAndACachedIconNeedsNoRequest() throws Exception {
        com.pingstart.adsdk.a.a offer = offer("Gamma");
        // The icon URL is pointed at this test's server and port.
        offer.c = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
        FreeAppsActivity screen = open(FreeAppsActivity.class);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertEquals(1, screen.listView.getAdapter().getCount());
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        assertEquals("Gamma", ((TextView) row.findViewById(R.id.app_list_item_title)).getText().toString());
        assertEquals("Gamma summary", ((TextView) row.findViewById(R.id.app_list_item_summary)).getText().toString());
        assertNotNull(iconOf(row).getDrawable());
        assertEquals(1, requests.get());
        // A fresh row for the same offer gets its drawable at once while the request count stays
        // 1, so the second icon came from the cache.
        View again = screen.listView.getAdapter().getView(0, null, screen.listView);
        assertNotNull(((ImageView) again.findViewById(R.id.app_list_item_icon)).getDrawable());
        assertEquals(1, requests.get());
    }

    @Test
    public void withoutOffersTheLoadingViewGoesAndTheFailureIsTracked() {
        FreeAppsActivity screen = open(FreeAppsActivity.class);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        // With no offer served the list stays empty and the load is tracked as false.
        assertEquals(0, screen.listView.getCount());
        assertTrue(tracked("PINGSTART_LOAD", "false"));
    }

    @Test
    public void aTappedRowOpensItsOffer() {
        offer("Delta");
        FreeAppsActivity screen = open(FreeAppsActivity.class);
        assertTrue(tracked("PINGSTART_LOAD", "1"));
        // Null view, position 0 and id 0 are enough to reach the screen's item click listener.
        screen.listView.performItemClick(null, 0, 0);
        // 3 is the value registerClick stores for an opened ad.
        assertEquals(3, saved("com.example.Delta"));
        assertTrue(tracked("SoloAppList", "com.example.Delta"));
    }

    @Test
    public void theBannerTracksItsLoadFailureAndClick() {
        open(FreeAppsActivity.class);
        assertTrue(tracked("SMART_BANNER_LOAD", "false"));
        AdView.filled = true;
        // Log entries accumulate across both openings, so the false entry from the first and the
        // true entry from the second can both be checked.
        FreeAppsActivity screen = open(FreeAppsActivity.class);
        assertTrue(tracked("SMART_BANNER_LOAD", "true"));
        screen.findViewById(R.id.banner).performClick();
        assertTrue(tracked("SMART_BANNER", "click"));
    }

    @Test
    public void theBitmapCacheCountsKibibytesUpToAnEighthOfTheHeap() throws Exception {
        // Reads the singleton's lruCache field by name.
        LruCache cache = (LruCache) WallpaperTest.field(BitmapCache.getInstance(), BitmapCache.class, "lruCache");
        // The cache is a singleton, so entries left by earlier tests are removed before its size
        // is checked.
        cache.evictAll();
        // maxMemory is turned into kibibytes before the division by 8: with a 512 MiB heap, 524288
        // / 8 = 65536.
        assertEquals((int) (Runtime.getRuntime().maxMemory() / 1024) / 8, cache.maxSize());
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        BitmapCache.getInstance().putBitmap("key", bitmap);
        // 64 x 64 pixels x 4 bytes for ARGB_8888 = 16384 bytes, counted as 16, so entries are
        // measured in KiB.
        assertEquals(16, cache.size());
        assertSame(bitmap, BitmapCache.getInstance().getBitmap("key"));
    }
}
