/*
 * LRU bitmap cache whose size and capacity are both counted in kilobytes.
 */
package com.PelbeTia.frozen;

import android.graphics.Bitmap;

final class BitmapLruCache extends android.util.LruCache<String, Bitmap> {
	final BitmapCache owner;

	BitmapLruCache(BitmapCache bitmapCache, int i) {
		super(i);
		owner = bitmapCache;
	}

	/**
	 * Each bitmap counts as its byte size in KB: 400 row bytes × 300 rows = 117 KB.
	 */
	protected final int sizeOf(String key, Bitmap r) {
		return (r.getRowBytes() * r.getHeight()) / 1024;
	}
}
