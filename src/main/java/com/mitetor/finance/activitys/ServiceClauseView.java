/*
 * Shows the service agreement in a title-less WebView under a navigation bar. onCreate enables
 * JavaScript, picks a default zoom from screen density, attaches a web client and a back-button
 * listener, sets the title text, and then loads the page. The hardware back key steps back through
 * WebView history before it leaves the activity.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mitetor.finance.R;

public class ServiceClauseView extends Activity {
	
	private WebView webView;
	private TextView titleView;
	private Button backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicta_clause);
		webView=(WebView)findViewById(R.id.weView);
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings settings=webView.getSettings();
		DisplayMetrics metrics=getResources().getDisplayMetrics();
		int densityDpi=metrics.densityDpi;
		// Low-density screens get CLOSE and high-density screens get FAR. Medium and every other
		// density, for example xhdpi, fall back to MEDIUM.
		switch(densityDpi){
			case DisplayMetrics.DENSITY_LOW:
			settings.setDefaultZoom(ZoomDensity.CLOSE);
			break;
			case DisplayMetrics.DENSITY_MEDIUM:
			settings.setDefaultZoom(ZoomDensity.MEDIUM);
			break;
			case DisplayMetrics.DENSITY_HIGH:
			settings.setDefaultZoom(ZoomDensity.FAR);
			break;
			default:
			settings.setDefaultZoom(ZoomDensity.MEDIUM);
			break;
		}
		webView.setWebViewClient(new ServiceClauseWebClient(this));
		RelativeLayout navigator=(RelativeLayout)findViewById(R.id.navigator);
		navigator.setVisibility(View.VISIBLE);
		backButton=(Button)findViewById(R.id.navi_back_button);
		backButton.setOnClickListener(new ServiceClauseCloseListener(this));
		titleView=(TextView)findViewById(R.id.navi_title_view);
		titleView.setText(R.string.service_clause);
		
		loadAgreement();
	}
	
	/* 加载服务条款 */
	private void loadAgreement(){
		// Any exception from loadUrl is printed and swallowed, so the activity stays open.
		try{
			webView.loadUrl("http://m.gold-service.example/agreement/");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Returning true consumes the key while history remains. Once there is no history, the
		// default handling runs.
		if(keyCode==KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
