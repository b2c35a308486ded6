/*
 * Shows a web page whose URL and title arrive as the "web_url" and "web_title" intent extras, with
 * JavaScript and zoom on, a progress bar and no caching. An optional "advers" extra marks the page
 * as an advert, and closing such a page broadcasts the "com.mitetor.finance.advers" action. The
 * back key steps through page history before closing.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.util.NetworkService;

public class WebView_base extends Activity{
    private WebView webView;
    private Button backButton; 
    private TextView titleView;
    String url;
    ProgressBar progressBar;
    private String adsKey = "";
    @Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_base);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // getExtras is dereferenced directly, so this activity must be started with extras.
        // "advers" defaults to an empty string.
        adsKey = getIntent().getExtras().getString("advers","");
        url = getIntent().getExtras().getString("web_url");


        if(NetworkService.containsWindex(url)){
        }
        String title = getIntent().getExtras().getString("web_title");
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
		// The web client is given the progress bar, so page loading can drive it.
		webView.setWebViewClient(new AccountOpeningWebViewClient(progressBar));
		webView.setWebChromeClient(new WebViewBaseChromeClient(this));
		
		webView.getSettings().setSupportZoom(true); //支持缩放；
		webView.getSettings().setBuiltInZoomControls(true); //支持放大按钮
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setInitialScale(1);
		webView.setDownloadListener(new AccountOpeningDownloadListener(this));
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new WebViewBaseCloseListener(this));
    	// Loads bypass the cache and the existing cache is cleared, so each visit fetches fresh
    	// content.
    	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    	webView.clearCache(true);
    	webView.destroyDrawingCache();

        try {
        	webView.loadUrl(url);
		} catch (Exception e) {
			// A failing load is only printed, and the activity stays open.
			e.printStackTrace();
		}
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is one; only with no history left does the
		// activity close.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
    public void onBackPressed(){
		super.onBackPressed();
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
		// Only advert pages, those opened with a non-empty "advers" extra, announce that they were
		// closed.
		if(!adsKey.equals("")){
			Intent con = new Intent("com.mitetor.finance.advers");
			sendBroadcast(con);
		}
        // The WebView is destroyed here and must not be used afterwards.
        webView.destroy();
    }

}
