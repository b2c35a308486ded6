/*
 * Loads the fragment's url into its WebView once posted; any exception is printed so the first
 * load cannot crash the view.
 */
package com.mitetor.finance.news2;

class DetailUrlLoader implements Runnable {
	final NewsDetailFragment fragment;
	
	DetailUrlLoader(final NewsDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		try {
			fragment.webView.loadUrl(fragment.url);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
