/*
 * Shows one web page in a screen without a window title. onCreate reads the URL and title extras
 * from the launching intent, wires the back button to WebViewBaseACloseListener, and sets up the
 * WebView with JavaScript, a plain client, a chrome client and a download listener. Loading is
 * posted to the view's message queue through WebViewBaseALoadTask, so it runs after onCreate has
 * returned and the layout is attached. The Back key walks the page history before it closes the
 * screen.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mitetor.finance.R;

/**
 * The page screen util.WebPageLauncher opens with the "web_url" and "web_title" extras.
 */
public class WebView_baseA extends Activity {
	final Context context = this;
	WebView webView;
	String url;
	String contentType;
	String htmlData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, because the framework rejects window feature
		// requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_base);
		url = getIntent().getStringExtra("web_url");
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("web_title"));
		findViewById(R.id.btn_back).setOnClickListener(new WebViewBaseACloseListener(this));

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebViewBaseAChromeClient(this));
		webView.setDownloadListener(new AccountOpeningDownloadListener(this));
		webView.post(new WebViewBaseALoadTask(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and closes the screen only when none is left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
