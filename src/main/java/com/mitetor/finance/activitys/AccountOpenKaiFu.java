/*
 * Hosts a JavaScript-enabled WebView that loads a fixed account-opening page, with zoom controls
 * and the page fitted to its width. The close button appears only when the launching intent sets
 * the "comefrom" extra to true. A back key press first walks the page history and otherwise goes
 * to the parent activity this one runs inside.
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

public class AccountOpenKaiFu extends Activity {
	private Button backButton;
	final Context context = this;
	private WebView webView;
	ProgressBar progressBar;
	private boolean comeFrom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaifu_layout);
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		backButton = (Button) findViewById(R.id.top_left_close);
		// Hidden by default; the listener is attached only in the comefrom branch, so other
		// callers get no working close button.
		backButton.setVisibility(View.INVISIBLE);
		comeFrom = getIntent().getBooleanExtra("comefrom", false);
		if (comeFrom) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new AccountOpenKaiFuCloseListener(
					this));
		}
		webView = (WebView) findViewById(R.id.self_wvOffical);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AccountOpeningWebViewClient(progressBar));
		WebSettings webSettings = webView.getSettings();
		webView.setWebChromeClient(new AccountOpenKaiFuChromeClient(this));
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// An initial scale of 1, together with the wide viewport and overview mode, starts the
		// page zoomed out to its full width.
		webView.setInitialScale(1);
		webView.setDownloadListener(new AccountOpeningDownloadListener(this));
		loadOpenAccountUrl();
	}

	private void loadOpenAccountUrl() {
		try {
			webView.loadUrl("https://www.company.example/index.php?m=wap&a=yykh");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下BACK且网页可后退时返回上一页
		boolean b = true;
		// While page history exists, back steps one page back and returns true to consume the key;
		// otherwise the default handling runs, which can reach onBackPressed below.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	public void onBackPressed() {
		// Back handling goes to the parent activity instead of finishing this one.
		getParent().onBackPressed();
	}
}
