package com.mitetor.finance.m3002.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.mitetor.finance.R;
import com.mitetor.finance.m3002.model.User;
import com.mitetor.finance.social.tools.UiHelper;
import com.mitetor.finance.account.ui.MXXXXRegisterA;

import java.util.ArrayList;

/**
 * Lists advisers with an unread marker, and tapping one opens ChatActivity. The list reloads on
 * create, on every resume and on swipe.
 */
public class AdviserListActivity extends ActionBarActivity implements
		OnRefreshListener {

	private ListView listView;
	AdviserListAdapter adapter;
	LayoutInflater inflater;
	ArrayList<User> advisers;
	SwipeRefreshLayout refreshLayout;
	private String token;
	String userId;
	String name;
	String avatarSmall;
	String avatarOriginal;
	private String page;
	private String type;
	private UiHelper helper;
	private EditText searchInput;
	/**
	 * Field initialisers run in textual order. maxMemory and cacheSize must stay above imageCache,
	 * or it is built with size 0. Sizes are in KiB, as BitmapLruCache counts them: a 64 MiB heap
	 * gives 65536 / 5 = 13107.
	 */
	final private int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	final private int cacheSize = maxMemory / 5;
	private String key;
	android.support.v4.util.LruCache<String, Bitmap> imageCache = new BitmapLruCache(this,
			cacheSize);

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadAdvisers(userId, token);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;

		switch (item.getItemId()) {
		// action_btn_new opens MXXXXRegisterA, and home closes this screen.
		case R.id.action_btn_new:
			startActivity(new Intent(this, MXXXXRegisterA.class));
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			b = super.onOptionsItemSelected(item);
		}
		return b;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_load);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		helper = new UiHelper();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		page = "0";
		// Extras that were not supplied come back null and are passed on unchanged to the tasks
		// and to ChatActivity.
		userId = getIntent().getStringExtra("user_id");
		token = getIntent().getStringExtra("token");
		key = getIntent().getStringExtra("key");
		name = getIntent().getStringExtra("name");
		avatarSmall = getIntent().getStringExtra("avatar_small");
		avatarOriginal = getIntent().getStringExtra("avatar_original");
		type = "2";

		searchInput = (EditText) findViewById(R.id.input_search);
		initRefresh();
		initList();
		loadAdvisers(userId, token);
	}

	private void initRefresh() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(
				R.color.holo_red_base_color_, R.color.holo_green_base_color_,
				R.color.holo_red_base_color_, R.color.holo_green_base_color_);
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.list);
		adapter = new AdviserListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdviserClickListener(this));
	}

	@SuppressLint("NewApi")
	private void loadAdvisers(String userId, String token) {
		LoadAdvisersTask task = new LoadAdvisersTask(this);
		// From API 11, plain execute() runs tasks one at a time. The thread pool lets the adviser
		// and unread lookups run beside other tasks.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId,
					token);
		} else {
			task.execute(userId, token);
		}
	}

	/**
	 * The unread lookup marks entries of advisers, so it is skipped when the list is null or
	 * empty. It must run after the list has been assigned.
	 */
	final void afterAdvisersLoaded(){
		if(advisers!=null && advisers.size()>0){
			loadUnread(userId);
		}
	}
	@Override
	public void onRefresh() {
		loadAdvisers(userId, token);
		// onPreExecute has already run inside execute(), so this clears the indicator the task
		// just turned on.
		refreshLayout.setRefreshing(false);

	}
	
	@SuppressLint("NewApi")
	private void loadUnread(String userId) {
		LoadUnreadTask task = new LoadUnreadTask(this);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId);
		} else {
			task.execute(userId);
		}
	}
}
