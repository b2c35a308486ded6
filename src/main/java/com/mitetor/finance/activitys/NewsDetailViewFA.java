/*
 * News detail screen that reads a link list, a start position and a feed URL from its intent,
 * shows the articles in a ViewPager and can show an ad banner. The feed URL is matched against
 * fifteen fixed feed addresses to pick an ad column id from 1 to 15. Any other URL, including a
 * missing one, gives 99. The column id selects keys in the ad preferences that decide whether the
 * ad shows and supply its link, image address and title. Tapping the ad logs a per-column event
 * and opens the link.
 */
package com.mitetor.finance.activitys;

import android.content.Context;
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

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.util.ActivityHelper;
import com.mitetor.finance.util.WebPageLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsDetailViewFA extends ActionBarActivity 
{
	public void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_detail_newsview);
		ActivityHelper.init(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar abar = getSupportActionBar();
		abar.setDisplayHomeAsUpEnabled(true);
		abar.setDisplayShowTitleEnabled(false);
		// A missing extra gives null here; position must hold a decimal integer string such as
		// "0", because setupPager parses it.
		linkList = getIntent().getStringArrayListExtra("link");
		position = getIntent().getStringExtra("position");
		newsUrl=getIntent().getStringExtra("URL_NEWS");

		// Example: a URL equal to the fourth address yields "4", so the ad keys read later end in
		// ADVERT_NEWS_DETAIL_4. An unmatched or null URL falls through to "99".
		if("http://tool.fx678.com/mob/source/yaowensudi.xml".equals(newsUrl))
		{adColumnId ="1";}		
		else if("http://tool.fx678.com/mob/source/caijingyaowen.xml".equals(newsUrl))
		{adColumnId ="2";}
		else if("http://tool.fx678.com/mob/source/gushixinwen.xml".equals(newsUrl))
		{adColumnId ="3";}
		else if("http://tool.fx678.com/mob/source/meititoutiao.xml".equals(newsUrl))
		{adColumnId ="4";}
		else if("http://tool.fx678.com/mob/source/geguoyanghang.xml".equals(newsUrl))
		{adColumnId ="5";}
		else if("http://tool.fx678.com/mob/source/jingjizhibiao.xml".equals(newsUrl))
		{adColumnId ="6";}
		else if("http://tool.fx678.com/mob/source/huishipinglun.xml".equals(newsUrl))
		{adColumnId ="7";}
		else if("http://tool.fx678.com/mob/source/huangjinpinglun.xml".equals(newsUrl))
		{adColumnId ="8";}
		else if("http://tool.fx678.com/mob/source/yuanyoupinglun.xml".equals(newsUrl))
		{adColumnId ="9";}
		else if("http://tool.fx678.com/mob/source/touzilicai.xml".equals(newsUrl))
		{adColumnId ="10";}
		else if("http://tool.fx678.com/mob/source/shendubaodao.xml".equals(newsUrl))
		{adColumnId ="11";}
		else if("http://tool.fx678.com/mob/source/jiaoyi.xml".equals(newsUrl))
		{adColumnId ="12";}
		else if("http://tool.fx678.com/mob/source/yinhang.xml".equals(newsUrl))
		{adColumnId ="13";}
		else if("http://tool.fx678.com/mob/source/zhuanjia.xml".equals(newsUrl))
		{adColumnId ="14";}
		else if("http://tool.fx678.com/mob/source/jigou.xml".equals(newsUrl))
		{adColumnId ="15";}
		else 
		{adColumnId = "99";}
		
		setupPager();
		
		adButton = (Button) findViewById(R.id.detail_news_open_ad_url);
		adLayout = (RelativeLayout) findViewById(R.id.layout_ad);
		adWebView = (WebView)findViewById(R.id.news_detail_view_ad_webview);
		adPrefs = getSharedPreferences("com.fx678.finance.ad",	Context.MODE_PRIVATE);
		
		// Hidden by default so the ad appears only on a key match; adTitle starts empty, so
		// onClick sees "" when no ad data was read.
		adLayout.setVisibility(View.GONE);
		adTitle="";
		// The ad shows only when the value stored under "keyADVERT_NEWS_DETAIL_<id>" equals
		// "ADVERT_NEWS_DETAIL_<id>"; for id 3, key keyADVERT_NEWS_DETAIL_3 must hold
		// ADVERT_NEWS_DETAIL_3. A missing key returns "", which never matches.
		if(("ADVERT_NEWS_DETAIL_"+adColumnId).equals(adPrefs.getString("keyADVERT_NEWS_DETAIL_"+adColumnId, "")))
		{
			adLayout.setVisibility(View.VISIBLE);
			adUrl = adPrefs.getString("urlADVERT_NEWS_DETAIL_"+adColumnId, "");
			adImageUrl = adPrefs.getString("image_urlADVERT_NEWS_DETAIL_"+adColumnId, "");
			// Falls back to a fixed label when no title is stored.
			adTitle =  adPrefs.getString("titleADVERT_NEWS_DETAIL_"+adColumnId, "广告位");
			try
			{
				adWebView.getSettings().setJavaScriptEnabled(true);
				adWebView.getSettings().setSupportZoom(true);
				adWebView.getSettings().setBuiltInZoomControls(true);
				adWebView.loadUrl(adImageUrl);
			}
			catch (Exception e) 
			{
				// A failure while configuring or loading the WebView is only printed, and the ad
				// layout stays visible.
				e.printStackTrace();
			}
		}
	}
		
	/**
	 * 以下字段均与新闻明细页面有关
	 */
	private String newsUrl;
	private SharedPreferences adPrefs;
	ArrayList<String>linkList;
	/**
	 * Replaced in onCreate by the intent's position extra.
	 */
	private String position = "0";
	private ViewPager newsPager;
	private Button adButton;
	
	private String adUrl,adImageUrl,adTitle;
	private String adColumnId;
	private RelativeLayout adLayout;
	private WebView adWebView;
	
	protected void onStart() 
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(NewsDetailViewFA.this);
		
		
	}

	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(NewsDetailViewFA.this);
	}
		
	
	public void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	


	/**
	 * Only the ad button is handled. The event name carries the column id, for example
	 * ADVERT_NEWS_DETAIL_7 for column 7, and an empty title is passed on as a single space.
	 */
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
			case R.id.detail_news_open_ad_url:
			{				
				MobclickAgent.onEvent(this,"ADVERT_NEWS_DETAIL_"+adColumnId);
				if(("").equals(adTitle)){
					adTitle=" ";
			}
			new WebPageLauncher().openWebPage(this,adUrl,adTitle);
			}
			
			break ;
			
		}
	}
		
	
	// 设置新闻页面
	private void setupPager() 
	{
		newsPager = (ViewPager) findViewById(R.id.news_detail_viewpager);
		NewsDetailPagerAdapter newsAdapter = new NewsDetailPagerAdapter(this,getSupportFragmentManager());
		newsPager.setAdapter(newsAdapter);
		// Opens the pager on the requested page; a position of "2" shows the third page.
		newsPager.setCurrentItem(Integer.parseInt(position));
	
	}
	
	/**
	 * Home closes the screen; other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean isMatched = true;
		switch(item.getItemId())
		{
			case android.R.id.home : 
				finish();
				isMatched = true;
				break;
			default : 
				isMatched = super.onOptionsItemSelected(item);
				break;
		}
		return isMatched;
	}
}
