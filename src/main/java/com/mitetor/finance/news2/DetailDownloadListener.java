/*
 * Hands any download the article's WebView starts to whatever app views that URL, instead of
 * downloading inside the page.
 */
package com.mitetor.finance.news2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link of the article goes to the app that views it.
 */
class DetailDownloadListener implements DownloadListener {
	final NewsDetailFragment fragment;

	DetailDownloadListener(final NewsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// Only the URL is used; the agent, disposition, MIME type and length are ignored. With no
		// app for the URL, startActivity throws ActivityNotFoundException.
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
