/*
 * Shows a web page in a WebView whose address and title come from the static url and title fields,
 * so callers must set both before starting it. JavaScript and zoom are on and caching is off. The
 * back key walks the page history before leaving, and leaving also starts MainA when closeToMain
 * is true.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;

public class WebViewXG extends Activity{

	public static String url;
	public static String title;
	private WebView webView;
	private Button backButton;
	private TextView titleView;

	Boolean closeToMain = false;
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
        // prepareLoad runs on every start, after analytics tracking begins.
        prepareLoad();
	}

    public void prepareLoad(){
    }
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	final Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, hence before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_base);
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new Base2WebViewClient());
		webView.setWebChromeClient(new WebViewXgChromeClient(this));
		
		webView.getSettings().setSupportZoom(true); //支持缩放；
		webView.getSettings().setBuiltInZoomControls(true); //支持放大按钮
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		webView.setDownloadListener(new AccountOpeningDownloadListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new WebViewCloseListener(this));
		
    	// Pages load without the cache and the cache is cleared first, so every open fetches fresh
    	// content.
    	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    	webView.clearCache(true);
    	webView.destroyDrawingCache();

		try {
			// A failing load is only printed, and the activity stays open.
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and reaches onBackPressed only when there is
		// nothing left to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed(){
		if(closeToMain){
			// MainA is started before finish, so closing lands on the main screen.
			startActivity(new Intent(this, MainA.class));
		}
		finish();
	}
	
	private Handler handler = new WebViewMessageHandler(this);
	
	/**
	 * Uses the same "web_url" and "web_title" extras that WebView_base reads.
	 */
	final void openWebPage(String url, String title){
		Intent intent = new Intent(this, WebView_base.class);
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", title);
		startActivity(intent);
	}
}
