/*
 * Process-wide singleton bitmap cache that Volley's ImageLoader reads and fills by string key. It
 * is backed by a BitmapLruCache whose capacity is counted in kilobytes.
 */
package com.PelbeTia.frozen;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

public final class BitmapCache implements com.android.volley.toolbox.ImageLoader.ImageCache {
    private static BitmapCache instance;
    private android.util.LruCache<String, Bitmap> lruCache;

    private BitmapCache() {
        // Capacity is one eighth of the heap limit in KB: a 256 MB limit gives 262144 KB / 8 =
        // 32768 KB.
        lruCache = new BitmapLruCache(this, ((int) (Runtime.getRuntime().maxMemory() / 1024)) / 8);
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    @SuppressLint({"NewApi"})
    public final Bitmap getBitmap(String key) {
        return lruCache.get(key);
    }

    @SuppressLint({"NewApi"})
    public final void putBitmap(String key, Bitmap bitmap) {
        lruCache.put(key, bitmap);
    }
}
