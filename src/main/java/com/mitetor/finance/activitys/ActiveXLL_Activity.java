/*
 * Shows a list of promotional actions read from a cached XML file and keeps retrying until the
 * images each row needs are cached. onStart starts RefreshActiveService when online. loadActions
 * reads the config, stores its update time and largest row index in shared preferences, checks the
 * cached images and attaches the list adapter. Retries and follow-up steps go through the handler
 * as messages 2, 3 and 4, and pending 2s are dropped in onStop.
 */
package com.mitetor.finance.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.model.Group;
import com.mitetor.finance.model.Row;
import com.mitetor.finance.services.RefreshActiveService;
import com.mitetor.finance.util.CacheUtils;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.XmlUtils;

import java.util.List;

public class ActiveXLL_Activity extends FragmentActivity {
	NetworkService helper = new NetworkService();
	Handler handler = new ActiveXMessageHandler(this);
	public Group actionConfig;
	public List<Row> actionItems;
	public SharedPreferences prefs;
	private Button closeButton;
	ProgressBar progressBar;
	private ListView listView;
	LayoutInflater inflater;
	public String pathTime;
	int screenWidth;
	int screenHeight;
	public boolean imagesReady = false;
	/**
	 * Largest row index seen so far; it is never reset, so across reloads it only grows, and it
	 * stays 0 when every scanned index is negative or no row is scanned.
	 */
	int maxId;
	boolean started = false;

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// The refresh service starts only with a network, so an offline visit relies on what is
		// already cached.
		if (isNetworkAvailable(this)) {
			Intent startServiceIntent = new Intent(this,
					RefreshActiveService.class);
			startService(startServiceIntent);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		// Drops pending message 2, so retries scheduled by loadActions stop while the activity is
		// not visible.
		handler.removeMessages(2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpagerlayout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		closeButton = (Button) findViewById(R.id.top_left_close);
		closeButton.setOnClickListener(new ActiveXCloseListener(this));
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = (ListView) this
				.findViewById(R.id.news_article_detail_actionlist);
		progressBar.setVisibility(View.VISIBLE);
		loadActions();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume posts message 2 at once, message 3 after 200 ms and message 4 after 1000 ms.
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessageDelayed(3, 200);
		handler.sendEmptyMessageDelayed(4, 1000);
	}

	/**
	 * Synchronized on the activity, so overlapping calls cannot interleave their updates to
	 * actionItems, maxId and imagesReady.
	 */
	public synchronized void loadActions() {
		actionConfig = XmlUtils.loadSlideshow(ActiveXLL_Activity.this,
				"actionimg2.xml");
		if (actionConfig != null) {
			actionItems = actionConfig.getRows();
			prefs = getSharedPreferences("action_updatetime_prefs", Context.MODE_PRIVATE);
			pathTime = prefs.getString("action_pathtime", "");
			if (actionItems != null && actionItems.size() > 0) {
				Editor editor = prefs.edit();
				editor.putString("action_updatetime", actionConfig.getUpdateTime())
						.commit();
				// Rows are scanned in order; with indexes 3, 7 and 5 and all images present, maxId
				// ends at 7 and "7" is saved. A missing image breaks the loop, so later rows count
				// toward neither maxId nor imagesReady.
				for (int i = 0; i < actionItems.size(); i++) {
					int actionId = actionItems.get(i).getIndex();
					if (maxId < actionId) {
						maxId = actionId;
					}
					try {
						// Images are found by their prefix, the stored pathTime and the row's
						// position i, not by the row's index.
						Bitmap itemNativeSrcImage = CacheUtils
								.loadBitmap("nativesrcac_"
										+ pathTime + i + ".png");
						Bitmap itemNativeBgImage = CacheUtils
								.loadBitmap("nativebgsrcac_"
										+ pathTime + i + ".png");
						if (itemNativeSrcImage == null
								|| itemNativeBgImage == null) {
							imagesReady = false;
							break;
						}
						// Set after each row whose two images both load. An exception leaves the
						// previous value and moves on to the next row.
						imagesReady = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 保存
				Editor maxEditor = prefs.edit();
				maxEditor.putString("action_idbig", String.valueOf(maxId))
						.commit();
				// When images are missing, message 2 is sent again after one second, but the list
				// is still built from what exists.
				if (!imagesReady) {
					handler.sendEmptyMessageDelayed(2, 1000);
				}
				setupAdapter();
			} else {
				// An empty row list, like a missing config below, only schedules message 2 after a
				// second and leaves the list untouched.
				handler.sendEmptyMessageDelayed(2, 1000);
			}
		} else {
			handler.sendEmptyMessageDelayed(2, 1000);
		}
	}

	final void setupAdapter() {
		// Each call builds a new adapter that replaces any earlier one on the list.
		ActiveXListAdapter adapter = new ActiveXListAdapter(this);
		if (adapter == null)
			handler.sendEmptyMessageDelayed(3, 1000);
		listView.setAdapter(adapter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 判断是否有网络
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Finishes directly instead of running the default back handling.
		finish();
	}
}
