/*
 * Shows a live list of news flashes. An AsyncTask loads the first batch when the view is created,
 * and a broadcast receiver registered on the host activity appends items pushed later. Background
 * work and the receiver report back by posting numbered messages to handler, a NewsMessageHandler
 * bound to this fragment. Read state lives in the prefs_read_news preferences as one comma-joined
 * string of news ids; markRead extends it, and refreshReadState matches items against it to set
 * their sort order. A pull-to-refresh restarts the live session when one exists.
 */
package com.mitetor.finance.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.m1006.countries.CountryNames;
import com.mitetor.finance.m1010.ui.NewsDetailViewFA;
import com.mitetor.finance.model.NewsFlash;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;
import com.mitetor.finance.network.AltSession;
import com.mitetor.finance.util.AltSocketHolder;
import com.mitetor.finance.util.NetworkUtils;
import com.mitetor.finance.util.NewsParser;

import java.util.ArrayList;
import java.util.List;

public class FreshNewsf extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {

	ListView newsListView;
	LayoutInflater inflater;
	String newsColumn = "0";
	int maxItems = 47;
	List<NewsFlash> newsItems;
	FreshNewsAdapter newsAdapter;
	CountryNames newsCache;
	/**
	 * Preferences holding read_news_id, the comma-joined ids of opened news; assigned in
	 * onCreateView.
	 */
	private SharedPreferences readPrefs;
	private TextView titleView;
	int highlightColor;
	ProgressBar loadingBar;
	TextView footerText;
	ProgressBar footerProgress;
	NotificationManager notificationManager;
	Notification notification;

	SwipeRefreshLayout refreshLayout;

	/**
	 * Live session restarted by onRefresh; nothing happens when it is null.
	 */
	private AltSession altSession;

	private BroadcastReceiver udpReceiver;

	/**
	 * Registered on the hosting activity here and unregistered in onDestroy. Both calls must go
	 * through the same activity. Only senders holding the app's own signature permission reach it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			udpReceiver = new UDP_BR(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.mitetor.finance.broadcastreceiver.liveudp");
			getActivity().registerReceiver(udpReceiver, filter, "com.mitetor.finance.permission.LIVE_UDP", null);
		} catch (ClassCastException e) {}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Posts code 932 on each resume; NewsMessageHandler decides what it does.
		handler.sendEmptyMessage(932);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Items whose id occurs anywhere in the stored string get sort order 1. For example, with
	 * ",123,456" stored, an item with id 456 matches. Marked items are never reset, and the
	 * adapter is notified once after the loop.
	 */
	public synchronized void refreshReadState() {
		// With no adapter yet or no items, there is nothing to mark.
		if (newsAdapter == null || newsItems == null || newsItems.size() <= 0) {
			return;
		} else {
			String str = readPrefs.getString("read_news_id", "");
			for (int m = 0; m < newsItems.size(); m++) {
				if (str.contains(newsItems.get(m).getNewsId())) {
					newsItems.get(m).setSortOrder(1);
				}
			}
			newsAdapter.notifyDataSetChanged();
		}
	}

	public void refreshAdapter() {
		if (newsAdapter != null) {
			newsAdapter.notifyDataSetChanged();
		}
		return;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		notificationManager = (NotificationManager) getActivity()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification starts empty; only its sound is set here, from the saved sound setting.
		notification = new Notification();
		highlightColor = getResources().getColor(R.color.menu_highlight_color);
		String notifySound = SettingsPrefs.getSoundUri(getActivity());
		// An empty setting means no custom sound, so notification.sound stays unset.
		if (!"".equals(notifySound)) {
			Uri soundUri = Uri.parse(notifySound);
			notification.sound = soundUri;
		}

		newsCache = new CountryNames();
		newsItems = new ArrayList<NewsFlash>();

		View view = inflater.inflate(R.layout.m0005_fragment_freshnews,
				container, false);
		this.inflater = LayoutInflater.from(getActivity());
		titleView = (TextView) view.findViewById(R.id.topic);

		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.news_refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.palette_item_selected_color),
				getResources().getColor(R.color.palette_item_selected_color),
				getResources().getColor(R.color.palette_item_selected_color),
				getResources().getColor(R.color.palette_item_selected_color));
		// Swipe-to-refresh stays disabled while the spinner shows that the first load is in
		// progress.
		refreshLayout.setEnabled(false);
		refreshLayout.setRefreshing(true);

		// The footer is added here, before showNewsList sets an adapter, because older ListView
		// versions reject addFooterView after setAdapter.
		initFooter(view);
		loadNews();

		readPrefs = getActivity().getSharedPreferences("prefs_read_news", Context.MODE_PRIVATE);

		// This view belongs to the host activity's layout, not the fragment's, so the activity's
		// content must already be set.
		getActivity().findViewById(R.id.home_menu_border)
				.setOnClickListener(new ScrollToTopClickListener(this));

		return view;
	}

	private void initFooter(View view) {

		newsListView = (ListView) view.findViewById(R.id.newsItemList);

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = null;
		footerView = inflater.inflate(R.layout.load_progress, null, false);
		footerText = (TextView) footerView.findViewById(R.id.loadmore_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_progress);
		// The footer spinner starts hidden, leaving only its text visible.
		footerProgress.setVisibility(View.GONE);
		newsListView.addFooterView(footerView);

		newsListView.setOnItemClickListener(new FreshNewsItemClickListener(this));

		loadingBar = (ProgressBar) view.findViewById(R.id.firstLoading);
	}

	/**
	 * Opens NewsDetailViewFA with five parallel one-element lists, so position "0" names the only
	 * entry. The column is fixed to NEWS_KUAI_XUN.
	 */
	public void openNews(String id, String newsTitle, String time,
			String image) {
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(id);
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(newsTitle);
		ArrayList<String> postTimes = new ArrayList<String>();
		postTimes.add(time);
		ArrayList<String> images = new ArrayList<String>();
		images.add(image);
		ArrayList<String> columnNames = new ArrayList<String>();
		columnNames.add("NEWS_KUAI_XUN");
		Intent intent = new Intent(getActivity(), NewsDetailViewFA.class);
		intent.putStringArrayListExtra("newsData_ids", ids);
		intent.putStringArrayListExtra("newsData_titles", titles);
		intent.putStringArrayListExtra("newsData_times", postTimes);
		intent.putStringArrayListExtra("newsData_images", images);
		intent.putStringArrayListExtra("newsData_columns", columnNames);
		intent.putExtra("news_column", "NEWS_KUAI_XUN");
		intent.putExtra("news_position", "0");

		startActivity(intent);
		// Passing zero for both animations turns off the activity transition.
		getActivity().overridePendingTransition(0, 0);
	}

	/**
	 * Hides the first-load bar, stops the refresh spinner, installs a fresh FreshNewsAdapter bound
	 * to this fragment and reapplies read state to it.
	 */
	public void showNewsList() {
		if (null != newsItems) {
			loadingBar.setVisibility(View.GONE);
			refreshLayout.setRefreshing(false);
			newsAdapter = new FreshNewsAdapter(this, getActivity());
			newsListView.setAdapter(newsAdapter);
			refreshReadState();
		}
		newsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Without network the session is left alone, and code 899 is posted instead.
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			if (altSession != null) {
				// Stop and release come before start, so the new start does not run beside the
				// old session.
				altSession.stop();
				AltSocketHolder.release();
				altSession.start();
			}
		}else{
			handler.sendEmptyMessage(899);
		}
	}

	/**
	 * Appends ",id" to the stored string unless the string already contains the id. For example,
	 * marking "123" and then "456" from an empty store yields ",123,456". commit writes
	 * synchronously before returning.
	 */
	public void markRead(String newsId) {
		if (newsItems == null) {
			return;
		}
		// Fixed text fragments are stripped from the stored string before the check; when the id
		// is new, this cleaned string is what gets saved.
		String readIds = readPrefs.getString("read_news_id", "")
				.replace("汇通网 fx678.com)", "")
				.replace("(本文结束 来自:", "")
				.replace("汇通网 fx678.com", "  ");
		if (!readIds.contains(newsId)) {
			readIds += "," + newsId;
			readPrefs.edit().putString("read_news_id", readIds).commit();
		}
	}

	@SuppressLint("NewApi")
	private void loadNews() {
		LoadLatestNewsTask task = new LoadLatestNewsTask(this);
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// From Honeycomb on, execute runs AsyncTasks one at a time, so the thread pool
			// executor is chosen to let this load run beside other tasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[]{null, null, null});
			} else {
				task.execute(new String[]{null, null, null});
			}
		} else {
			handler.sendEmptyMessage(899);
		}

	}

	@SuppressLint("NewApi")
	final void loadMore() {
		// Uses the same executor choice and offline code 899 as loadNews, but runs
		// LoadNewerNewsTask.
		LoadNewerNewsTask task = new LoadNewerNewsTask(this);
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[]{null, null, null});
			} else {
				task.execute(new String[]{null, null, null});
			}
		} else {
			handler.sendEmptyMessage(899);
		}
	}

	/**
	 * As a field initializer, this runs at construction, so the handler exists before any
	 * lifecycle callback or task posts to it.
	 */
	Handler handler = new NewsMessageHandler(this);

	@Override
	public void onDestroy() {
		// Nulling the field keeps a second call from unregistering the same receiver again.
		if (null != udpReceiver) {
			getActivity().unregisterReceiver(udpReceiver);
			udpReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Receiver for live pushes. It holds the fragment so it can append to newsItems and post to
	 * the fragment's handler.
	 */
	public static class UDP_BR extends BroadcastReceiver {

		final FreshNewsf fragment;

		public UDP_BR(FreshNewsf fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String resultStr = intent.getStringExtra("onUDP_push");
			NewsFlash item2 = null;
			// Only text containing both a { and a } is handed to the parser; anything else is
			// dropped.
			if (resultStr.trim().indexOf("{") >= 0
					&& resultStr.trim().indexOf("}") >= 0) {
				NewsParser parser = new NewsParser();
				try {
					// A parse failure leaves item2 null, so the payload is skipped without notice.
					item2 = parser.parseNews(resultStr.trim());
				} catch (Exception e) {}
				if( null != item2 ){
					// onReceive runs on the main thread because no scheduler was given at
					// registration. The item is appended to the end of newsItems there, and then
					// code 928 is posted.
					fragment.newsItems.add(item2);
					fragment.handler.sendEmptyMessage(928);
				}
			}
		}
	}
}
