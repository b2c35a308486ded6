package com.mitetor.finance.m3002.ui;

import android.graphics.Bitmap;

class BitmapLruCache extends
		android.support.v4.util.LruCache<String, Bitmap> {
	final AdviserListActivity activity;

	BitmapLruCache(AdviserListActivity activity, int cacheSize) {
		super(cacheSize);
		this.activity = activity;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmapSize(key, bitmap);
	}

	/**
	 * Entry size in KiB, rounded down. A 100x100 ARGB_8888 bitmap has 400 row bytes, giving
	 * 400*100/1024 = 39.
	 */
	protected int bitmapSize(String key, Bitmap bitmap) {
		return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
	}
}
