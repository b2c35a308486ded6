/*
 * Splash screen that shows its layout, queues a Volley request for banner data and schedules
 * handler message 925 to fire three seconds later. saveBanners flattens the banners list into the
 * "topbannerdata" preferences as a "topbanner_size" count plus indexed src, href, title and target
 * keys. While the screen is started, RefreshActiveService runs if a network is up. On stop that
 * service is stopped and RefreshSlidesService is started in its place. openMainActivity replaces
 * the splash with MainA, and onDestroy drops a still-pending message 925.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.services.RefreshActiveService;
import com.mitetor.finance.services.RefreshSlidesService;
import com.mitetor.finance.util.TextRecord;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LogoA extends Activity 
{
	/**
	 * Receives the delayed message 925 posted in onCreate; onDestroy removes it by that same code.
	 */
	private Handler handler = new LogoHandler(this);
	public SharedPreferences topBannerPrefs;
	/**
	 * Reset to an empty list by loadBanners; saveBanners writes whatever it holds at the moment it
	 * is called.
	 */
	List<TextRecord>banners;
	SharedPreferences.Editor bannerEditor;
	String bannerTitle,bannerUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Must run before setContentView, because Android rejects window feature requests once the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_logo);
		setupViews();	
		
		loadBanners("http://www.finance-app.example/24kjiepan/getAdmanage", LogoA.this );
		// saveBanners edits this file, so it must be assigned before saveBanners runs.
		topBannerPrefs = getSharedPreferences("topbannerdata", Context.MODE_PRIVATE);
		// after 3 seconds the handler opens the main screen
		handler.sendEmptyMessageDelayed(925, 3000L);
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(LogoA.this);
		
		if (isNetworkAvailable(LogoA.this) ) 
			startService(new Intent(LogoA.this,RefreshActiveService.class));
	}
	
	public void setupViews() 
	{
		
	}
	@Override
	public void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	
	
	public void loadBanners(String url, Context context) 
	{
		// Each call builds its own request queue and resets banners, so results from an earlier
		// call are dropped before the new request is queued.
		com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		banners = new ArrayList<TextRecord>();
		queue.add(new LogoPlatformRequest(this, 1, url,new LogoResponseListener(this),new LogoErrorListener(this)));
	}
	
		
	/**
	 * Clearing and committing first removes every key in the file, so entries from a longer
	 * earlier list cannot survive. Going from 4 banners to 2 leaves only topbanner_size=2 and src0
	 * through target1, not the old src3. All puts then land in the one final commit.
	 */
	final void saveBanners() 
	{
		bannerEditor = topBannerPrefs.edit();
		bannerEditor.clear().commit();
		bannerEditor.putInt("topbanner_size", banners.size());
			
		for (int i = 0; i < banners.size(); i++ ) 
		{
			bannerEditor.putString("src" + i, banners.get(i).getSrc());
			bannerEditor.putString("href" + i, banners.get(i).getHref());
			bannerEditor.putString("title" + i, banners.get(i).getTitle());
			bannerEditor.putString("target" + i, banners.get(i).getTarget());
		}
		bannerEditor.commit();
	}

	
	/**
	 * Needs a MainA whose tabs already exist, since selectPriceListTab goes through MainA's static
	 * tab host. The market code is placed in Tab_PriceListA's static field before the tab switch.
	 */
	void showPriceList(String marketNo) {
		Tab_PriceListA.pendingMarketCode = marketNo;
		MainA.selectPriceListTab();
	}
	
	
	/**
	 * Wraps the pushed item into one-element parallel lists, so index 0 of each describes the same
	 * item. It then opens the detail screen at position "0" with no transition animation.
	 */
	public void showNewsPush(String id,String title,String date,String imgUrl) 
	{

		// store id,title,date,imgUrl
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(id);
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(title);
		ArrayList<String> dates = new ArrayList<String>();
		dates.add(date);
		ArrayList<String> imgUrls = new ArrayList<String>();
		imgUrls.add(imgUrl);
		ArrayList<String> newsTypes = new ArrayList<String>();
		newsTypes.add("NEWS_REMOTE_PUSH");
			
		Intent intent = new Intent(LogoA.this,com.mitetor.finance.m1010.ui.NewsDetailViewFA.class);
		intent.putStringArrayListExtra("newsData_ids", ids);
		intent.putStringArrayListExtra("newsData_titles", titles);
		intent.putStringArrayListExtra("newsData_times", dates);
		intent.putStringArrayListExtra("newsData_images", imgUrls);
		intent.putStringArrayListExtra("newsData_columns", newsTypes);
		intent.putExtra("news_column", "NEWS_REMOTE_PUSH");
		intent.putExtra("news_position", "0");
		startActivity(intent);	
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(LogoA.this);
		// Once the splash is no longer visible, RefreshActiveService stops and
		// RefreshSlidesService takes over; the second starts only if a network is up.
		stopService(new Intent(this, RefreshActiveService.class));

		if (isNetworkAvailable(LogoA.this))
			startService(new Intent(LogoA.this,RefreshSlidesService.class));
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Left with Back before the 3 seconds pass: the main screen does not open.
		handler.removeMessages(925);
	}

		
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP reuses a MainA already in the task and drops any activities above
	 * it. finish removes the splash so Back cannot return to it, and the fade override applies to
	 * this switch.
	 */
	final void openMainActivity() 
	{
		Intent intent = new Intent(this, MainA.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	
	/**
	 * Returns false for a null context or when there is no active network; otherwise it reports
	 * whether the active network is available.
	 */
	public boolean isNetworkAvailable(Context context) 
	{
		if(context != null) 
		{
			ConnectivityManager connectManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectManager.getActiveNetworkInfo();
			if(activeNetworkInfo != null) 
			{
				return activeNetworkInfo.isAvailable();
			}
		}
		return false;
	}
}
