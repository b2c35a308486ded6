/*
 * Caches bitmaps by string key and sizes each entry in KiB, so maxSize is a budget in KiB.
 */
package com.mitetor.finance.m3002.ui;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapCache extends LruCache<String, Bitmap> {
	
	BitmapCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {		
		return bitmapSize(key, bitmap);
	}
	
	protected int bitmapSize(String key, Bitmap bitmap){
		// Rounds down: a bitmap 8 rows high with 400-byte rows counts as 3200 / 1024 = 3.
		return bitmap.getRowBytes() * bitmap.getHeight()/ 1024; 		
	} 


}
