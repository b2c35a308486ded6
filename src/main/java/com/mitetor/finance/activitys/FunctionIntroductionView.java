/*
 * Shows a fixed introduction web page in a WebView with JavaScript enabled. The default zoom is
 * chosen from the screen density. The page is framed by a bottom bar whose back button closes the
 * activity through FunctionIntroductionCloseListener. The hardware Back key first steps back
 * through the page history and only leaves the screen once no history remains.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.mitetor.finance.R;

public class FunctionIntroductionView extends Activity {

	private WebView webView;
	private Button backButton;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, so this call has to
		// precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_introduction_main);

		webView = (WebView) this.findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		int densityDpi = getResources().getDisplayMetrics().densityDpi;

		// Pick the page zoom from the screen density
		ZoomDensity density = ZoomDensity.MEDIUM;
		// For example, a 240 dpi screen (DENSITY_HIGH) gets FAR. Densities not listed here, such
		// as extra-high, keep the MEDIUM default set above.
		switch(densityDpi){
		case DisplayMetrics.DENSITY_HIGH:
			density = ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			density = ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_LOW:
			density = ZoomDensity.CLOSE;
			break;
		}
		webView.getSettings().setDefaultZoom(density);
		// Page navigation is routed through FunctionIntroductionWebViewClient, which receives this
		// activity.
		webView.setWebViewClient(new FunctionIntroductionWebViewClient(this));

		this.findViewById(R.id.bottom_navigation_bar).setVisibility(View.VISIBLE);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new FunctionIntroductionCloseListener(this));

		titleView = (TextView) findViewById(R.id.tv_webview_title);
		titleView.setText(R.string.title_function_introduction);

		loadIntroPage();
	}

	private void loadIntroPage(){
		// Any exception from loading is only logged, so the screen stays open with an empty
		// WebView.
		try{
			webView.loadUrl("http://m.company.example/intro/");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * 捕捉Back按键实现网页的返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history. Otherwise the default handling
		// runs, which finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
