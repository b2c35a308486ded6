/*
 * Reloads the detail fragment's URL into its WebView; exceptions from the load are printed and
 * swallowed.
 */
package com.mitetor.finance.news2;

class DelayedUrlLoader implements Runnable {

	final DetailHandler handler;
	
	DelayedUrlLoader(final DetailHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		try {
			handler.fragment.webView.loadUrl(handler.fragment.url);
		} catch (final Exception e) {			
			e.printStackTrace();
		}
	}

}
