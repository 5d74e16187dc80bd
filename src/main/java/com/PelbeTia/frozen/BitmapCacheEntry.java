/*
 * Plain holder that pairs a bitmap with an int key and a loaded flag.
 */
package com.PelbeTia.frozen;

import android.graphics.Bitmap;

public final class BitmapCacheEntry {
    Bitmap bitmap;
    int key;
    boolean loaded;
}
