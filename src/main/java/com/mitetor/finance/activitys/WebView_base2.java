/*
 * Shows a web page from the "web_url" and "web_title" intent extras in a WebView with JavaScript
 * and zoom on. Unlike WebView_base, it has no progress bar, keeps the default cache mode, sends no
 * broadcast on close and uses Base2WebViewClient. The back key steps through page history before
 * closing.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;

public class WebView_base2 extends Activity{
    private WebView webView;
    private Button backButton; 
    private TextView titleView;
    String url;
    final Context context = this;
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
        // The no-title feature must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_base);

        // getExtras is dereferenced directly, so starting this activity without extras throws.
        url = getIntent().getExtras().getString("web_url");
        String title = getIntent().getExtras().getString("web_title");
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new Base2WebViewClient());
		webView.setWebChromeClient(new WebViewBase2ChromeClient(this));
		
		webView.getSettings().setSupportZoom(true); //支持缩放；
		webView.getSettings().setBuiltInZoomControls(true); //支持放大按钮
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.setDownloadListener(new AccountOpeningDownloadListener(this));
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new WebViewBase2CloseListener(this));
	
        try {
        	// A failing load is only printed, and the activity stays open.
        	webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is one; otherwise the default back handling
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
