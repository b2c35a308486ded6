/*
 * An LruCache of bitmaps whose capacity is counted in kilobytes, so maxSize must be given in the
 * same unit.
 */
package com.mitetor.finance.account.ui;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class ImageCache extends LruCache<String, Bitmap> {

	private final MXXXXUserA owner;

	public ImageCache(MXXXXUserA activity, int maxSize) {
		super(maxSize);
		this.owner = activity;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return sizeOfBitmap(key, bitmap);
	}

	// size in kilobytes
	protected int sizeOfBitmap(String key, Bitmap value) {
		// For example, a 100x100 bitmap with 400 row bytes totals 40000 bytes and counts as 39.
		// Bitmaps under 1 KB count as 0.
		return (value.getRowBytes() * value.getHeight()) / 1024;
	}
}
