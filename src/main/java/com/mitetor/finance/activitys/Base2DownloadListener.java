package com.mitetor.finance.activitys;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands each download URL to whichever app handles ACTION_VIEW for it.
 */
class Base2DownloadListener implements DownloadListener {
	final WebView_base2 owner;

	Base2DownloadListener(WebView_base2 owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
