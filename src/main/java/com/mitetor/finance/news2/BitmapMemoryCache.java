/*
 * Caches decoded bitmaps by string key in an LRU cache whose budget and entry sizes are both
 * counted in kilobytes.
 */
package com.mitetor.finance.news2;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapMemoryCache extends LruCache<String, Bitmap>{
	
	BitmapMemoryCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}
	
	protected int bitmapSize(String key, Bitmap value) {
        // Bytes per row times rows, truncated to whole KB: a 100 by 100 ARGB_8888 bitmap gives 400
        // × 100 / 1024 = 39.
        return value.getRowBytes() * value.getHeight() / 1024;
    }
}
