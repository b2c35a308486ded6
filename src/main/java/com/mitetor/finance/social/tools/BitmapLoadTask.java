/*
 * Each task fetches one image. doInBackground opens a stream to the first URL, decodes it and
 * caches a non-null result under that URL, and onPostExecute puts it in the view on the main
 * thread. getCachedBitmap lets callers check the shared cache before starting a task.
 */
package com.mitetor.finance.social.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the given URL, keeps it in the cache under that URL and shows it in the
 * image view, if there is one.
 */
public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
	private final ImageView imageView;
	private final LruCache<String, Bitmap> cache;

	public BitmapLoadTask(ImageView imageView, LruCache<String, Bitmap> cache) {
		this.imageView = imageView;
		this.cache = cache;
	}

	public Bitmap getCachedBitmap(String url) {
		return cache.get(url);
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			// Only urls[0] is used; any further URLs are ignored.
			InputStream in = new URL(urls[0]).openStream();
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				// Closing in finally frees the stream even when decoding throws.
				in.close();
			}
			if (bitmap != null) {
				cache.put(urls[0], bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			// A bad URL, a network error or a failed decode all give null, so nothing is cached or
			// shown.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// With a null view the task only fills the cache.
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
