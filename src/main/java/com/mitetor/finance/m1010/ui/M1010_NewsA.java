/*
 * Hosts the news tabs: it places a NewsTabsFragment in the tabs container, shows a loading bar on
 * request, and updates the title and ad button as columns change. Column callbacks become handler
 * messages (936 for a title, 937 for a selected column), and NewsHandler then sets the title or
 * calls showAd. On resume, the tabs are rebuilt once if the column-settings screen has flagged a
 * change. Leaving by back or close starts MainA first when hasAd is set.
 */
package com.mitetor.finance.m1010.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.activitys.MainA;
import com.mitetor.finance.callback.LoadingCallback;
import com.mitetor.finance.news2.NewsConfigListener;
import com.mitetor.finance.news2.NewsTabsFragment;
import com.mitetor.finance.util.WebPageLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class M1010_NewsA extends ActionBarActivity implements LoadingCallback, NewsConfigListener{

	private ProgressBar progressBar;

	private Button closeButton;
	TextView titleView;

	@Override
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		progressBar.setVisibility(View.GONE);
	}

	private SharedPreferences adPrefs;
	private Button adButton;
	/**
	 * Set by showAd and read by AdClickListener when the ad button is clicked.
	 */
	String adUrl;
	String adTitle;
	WebPageLauncher pageLauncher;
	/**
	 * Read on back and close; when true, MainA is started before this activity finishes.
	 */
	Boolean hasAd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m1010_activity_news1);
		titleView = (TextView) this.findViewById(R.id.titleView);

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.tabsContainer, new NewsTabsFragment());
		transaction.commit();

		closeButton = (Button) this.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new BackClickListener(this));

		// Must run after setContentView because it looks up the ad button and opens the ad
		// preferences that showAd relies on.
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// 如果栏目配置有变化，重新加载
		SharedPreferences sp = this.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
		// MultipleChoiceA.onPause sets this flag; clearing it right after the replace means each
		// change triggers one rebuild.
		if (sp.getBoolean("m1010_newsconfigChange", false)) {
			FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.tabsContainer, new NewsTabsFragment());
			transaction.commit();
			sp.edit().putBoolean("m1010_newsconfigChange", false).commit();
		}

		refreshOnResume();
	}

	private void refreshOnResume() {
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
    }


	/**
	 * The button appears only when the stored "keyADVERT_" plus col value equals "ADVERT_" plus
	 * col; for example, column "X" needs key "keyADVERT_X" to hold "ADVERT_X". initViews must have
	 * set adButton and adPrefs first.
	 */
	final void showAd(String col) {		
		adButton.setVisibility(View.GONE);

		// 每次转换到另外一栏目，都重新读取广告设置
		adTitle = "";
		String adType = adPrefs.getString("keyADVERT_" + col, "");
		if (("ADVERT_" + col).equals(adType)) {
			adButton.setVisibility(View.VISIBLE);

			adUrl = adPrefs.getString("urlADVERT_" + col, "");
			adTitle = adPrefs.getString("titleADVERT_" + col, "广告位");
			adButton.setText(adTitle);
		}

		// The listener is set even when the button stays hidden; it captures col for the analytics
		// event.
		adButton.setOnClickListener(new AdClickListener(this , col));
	}

	private void initViews() {
		pageLauncher = new WebPageLauncher();

		titleView = (TextView) this.findViewById(R.id.titleView);
		adButton = (Button) this.findViewById(R.id.newsAdButton);
		adPrefs = this.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);

		// 默认是隐藏
		adButton.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (hasAd) {
			startActivity(new Intent(this , MainA.class));
		}
		this.finish();
	}

	/**
	 * Created with the activity, so messages sent from the column callbacks are handled on the
	 * thread that created it.
	 */
	private Handler handler = new NewsHandler(this);

	@Override
	public void onColumnTitleChanged(String columnName) {
		Message m = new Message();
		m.obj = columnName;
		m.what = 936;
		handler.sendMessage(m);
	}

	@Override
	public void onColumnSelected(String col) {
		Message m = new Message();
		m.obj = col;
		m.what = 937;
		handler.sendMessage(m);

	}

    /**
     * Read by NewsHandler when it opens an article for message 3.
     */
    String newsId;
    String newsTitle;
	/**
	 * Wraps one article in one-element lists under the extras NewsDetailViewFA reads, with column
	 * "NEWS_REMOTE_PUSH" and start position "0". A single id makes the detail screen mark the
	 * article read and enable favoriting.
	 */
	public void openNewsDetail(String newsId, String newsTitle, String newsTime,
			String newsImage) {

		ArrayList<String> ids = new ArrayList<String>();
		ids.add(newsId);
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(newsTitle);
		ArrayList<String> times = new ArrayList<String>();
		times.add(newsTime);
		ArrayList<String> images = new ArrayList<String>();
		images.add(newsImage);
		ArrayList<String> cols = new ArrayList<String>();
		cols.add("NEWS_REMOTE_PUSH");

		Intent intent = new Intent(this, NewsDetailViewFA.class);
		intent.putStringArrayListExtra("newsData_ids", ids);
		intent.putStringArrayListExtra("newsData_titles", titles);
		intent.putStringArrayListExtra("newsData_times", times);
		intent.putStringArrayListExtra("newsData_images", images);
		intent.putStringArrayListExtra("newsData_columns", cols);
		intent.putExtra("news_column", "NEWS_REMOTE_PUSH");
		intent.putExtra("news_position", "0");
		startActivity(intent);

		// Zero enter and exit animations make the detail screen appear without a transition.
		overridePendingTransition(0, 0);

	}

}
