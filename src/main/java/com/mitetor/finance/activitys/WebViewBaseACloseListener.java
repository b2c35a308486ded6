/*
 * Closes the owning WebView_baseA screen when its back button in the title area is clicked.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class WebViewBaseACloseListener implements View.OnClickListener {
	final WebView_baseA owner;

	WebViewBaseACloseListener(WebView_baseA owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
