/*
 * Detail view for favorited items. It reads a list of links and a start position from the
 * launching intent, shows them in a ViewPager backed by KeepDetailPagerAdapter, and jumps to that
 * position. A toolbar serves as the action bar with an up arrow that closes the screen. An
 * optional top ad banner is looked up in the ad preferences under a fixed news id. If present, its
 * image URL is loaded into a WebView, and the ad button opens the ad's target page.
 */
package com.mitetor.finance.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.util.ActivityHelper;
import com.mitetor.finance.util.WebPageLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 收藏里面的详细页面
 */
public class KeepDetailViewFA extends ActionBarActivity{
	private ViewPager pager;
	String position;
	ArrayList<String> links;
	private String newsId;
	private SharedPreferences prefs;
	private RelativeLayout adLayout;
	private WebView adWebView;
	private Button adButton;
	private String adTitle;
	private String adUrl;
	private String adImageUrl;
	private TextView titleView;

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
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题

		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_detail_main);
		ActivityHelper.init(this);

		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		titleView = (TextView) this.findViewById(R.id.toolbar_title);
		titleView.setText("我的收藏");

		// links is filled before setupPager builds the adapter, which receives this activity and
		// can read the package-private field.
		links = this.getIntent().getStringArrayListExtra("link");
		// The "position" extra must be a decimal integer string, because setupPager parses it. A
		// null or non-numeric value makes parseInt throw during onCreate.
		position = this.getIntent().getStringExtra("position");
		setupPager();
		// With newsId "99", the slot key is "keyADVERT_NEWS_DETAIL_99" and it must hold
		// "ADVERT_NEWS_DETAIL_99". The url, image_url and title entries use the same suffix.
		newsId = "99";

		adButton = (Button) this.findViewById(R.id.btn_ad);

		this.adLayout = (RelativeLayout) this.findViewById(R.id.xwdj_top_ad_rl);
		adWebView = (WebView) this.findViewById(R.id.xwdj_top_ad_webview);
		prefs = getSharedPreferences("com.fx678.finance.ad", MODE_PRIVATE);
		// The banner starts hidden and the title empty. Both change only when the slot is
		// configured.
		adLayout.setVisibility(View.GONE);
		adTitle = "";
		if (("ADVERT_NEWS_DETAIL_" + newsId).equals(prefs.getString("keyADVERT_NEWS_DETAIL_" + newsId, ""))){
			adLayout.setVisibility(View.VISIBLE);
			adUrl = prefs.getString("urlADVERT_NEWS_DETAIL_" + newsId, "");
			adImageUrl = prefs.getString("image_urlADVERT_NEWS_DETAIL_" + newsId, "");
			adTitle = prefs.getString("titleADVERT_NEWS_DETAIL_" + newsId, "广告位");

			// Errors while configuring or loading the ad WebView are only logged, and the banner
			// stays visible.
			try {
				adWebView.getSettings().setJavaScriptEnabled(true);
				adWebView.getSettings().setSupportZoom(true);
				adWebView.getSettings().setBuiltInZoomControls(true);
				adWebView.loadUrl(adImageUrl);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_ad:
			MobclickAgent.onEvent(this, "ADVERT_NEWS_DETAIL_" + newsId);
			// The title is empty when no slot was found, so a single space is substituted before
			// launching the web page.
			if ("".equals(adTitle)){
				adTitle = " ";
			}
			new WebPageLauncher().openWebPage(this, adUrl, adTitle);
			break;
		}
	}

	private void setupPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new KeepDetailPagerAdapter(this, getSupportFragmentManager()));
		// The pager starts on the item whose index was passed in, for example "2" opens the third
		// link.
		pager.setCurrentItem(Integer.parseInt(position));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
