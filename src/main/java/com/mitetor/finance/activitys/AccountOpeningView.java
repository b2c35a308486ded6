/*
 * Shows a fixed trading-related web page in a JavaScript-enabled, zoomable WebView that shares its
 * page client and download listener with the other account screen. A close button is shown and
 * wired only when the intent's "comefrom" extra is true. Back presses move through the web history
 * before anything else and then go to the hosting parent activity.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.mitetor.finance.R;

public class AccountOpeningView extends Activity {
	private Button backButton;
	final Context context = this;
	private WebView webView;
	ProgressBar progressBar;
	private boolean comeFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opening_content);
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		backButton = (Button) findViewById(R.id.top_left_close);
		// Starts invisible; making it visible and attaching the close listener happen together,
		// only for comefrom=true.
		backButton.setVisibility(View.INVISIBLE);
		comeFrom = getIntent().getBooleanExtra("comefrom", false);
		if (comeFrom) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new AccountOpeningCloseListener(this));
		}
		webView = (WebView) findViewById(R.id.self_wvOffical);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AccountOpeningWebViewClient(progressBar));
		WebSettings webSettings = webView.getSettings();
		webView.setWebChromeClient(new AccountOpeningChromeClient(this));
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// The smallest initial scale, with overview mode and the wide viewport, opens the page
		// zoomed out to fit its width.
		webView.setInitialScale(1);
		webView.setDownloadListener(new AccountOpeningDownloadListener(this));
		loadOpeningUrl();
	}

	private void loadOpeningUrl() {
		try {
			webView.loadUrl("https://www.company.example/index.php?m=wap&a=jycl");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下BACK且网页可后退时返回上一页
		boolean b = true;
		// With web history, back goes one page back and the key is consumed with true; without it,
		// the default key handling decides.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return b;
		} else {
			b = super.onKeyDown(keyCode, event);
			return b;
		}
	}

	@Override
	public void onBackPressed() {
		// Passes back to the parent activity that embeds this one rather than finishing here.
		getParent().onBackPressed();
	}
}
