package com.PelbeTia.frozen;

import android.graphics.Bitmap;

final class BitmapLruCache extends android.support.v4.b.f {
	final BitmapCache owner;

	BitmapLruCache(BitmapCache bitmapCache, int i) {
		super(i);
		owner = bitmapCache;
	}

	/**
	 * Entry size in KiB, matching the capacity unit. Example: 400 bytes/row × 300 rows = 117.
	 */
	protected final int b(Object obj) {
		Bitmap r = (Bitmap) obj;
		return (r.getRowBytes() * r.getHeight()) / 1024;
	}
}
