/*
 * Starts the trading screen from the launching intent's extras (username, token, market code) and
 * adds the trade list tab. It also starts a timer that runs HeartBeatTimerTask at once and then
 * every 30 seconds, and cancels it when the activity is destroyed. The tab is started with a copy
 * of all the launching extras, so it needs no setup of its own.
 */
package com.mitetor.finance.trading.tactivitys;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.mitetor.finance.R;

import java.util.Timer;

/**
 * 交易主界面: hosts the trading tabs and keeps the session alive while it runs.
 */
public class TMainA extends TabActivity {
	/**
	 * Static, so the tab host can be reached without an instance; each onCreate assigns it again.
	 */
	static TabHost tabHost;
	Intent heartBeatIntent;
	String username, token, marketCode;
	final Handler heartBeatHandler = new HeartBeatHandler(this);
	View currentTabView, lastTabView;
	private Timer heartBeatTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_main);
		username = getIntent().getStringExtra("username");
		token = getIntent().getStringExtra("token");
		marketCode = getIntent().getStringExtra("marketcode");
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		// The tab reads username and marketcode from the same extras.
		tabHost.addTab(tabHost.newTabSpec("trade_list").setIndicator("成交记录")
				.setContent(new Intent(this, TradeListActivity.class).putExtras(getIntent())));
		heartBeatTimer = new Timer();
		// A delay of 0 sends the first heartbeat right away, and 30 * 1000 ms gives a 30 s period.
		heartBeatTimer.schedule(new HeartBeatTimerTask(this), 0, 30 * 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so that no heartbeat runs after the activity is gone; a task
		// already running is allowed to finish.
		heartBeatTimer.cancel();
		super.onDestroy();
	}
}
