package com.mitetor.finance.activitys;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands each download URL to whichever app handles ACTION_VIEW for it.
 */
class XgDownloadListener implements DownloadListener {
	final WebViewXG owner;

	XgDownloadListener(WebViewXG owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
