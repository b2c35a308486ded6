/*
 * Fetches one day's trades off the UI thread and hands them to TradeListActivity. The refresh
 * spinner runs from onPreExecute to onPostExecute. The raw reply is split into lines in rawLines,
 * and message 902 or 900 tells the activity which outcome to handle.
 */
package com.mitetor.finance.trading.tactivitys;

import android.os.AsyncTask;

import com.mitetor.finance.trading.helper.TradeService;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the trades of the date in the first parameter; 902 lists them, 900 reports a failure.
 */
class TradeLoadTask extends AsyncTask<String, Void, String> {
	final TradeListActivity activity;
	private TradeService tradeService;

	TradeLoadTask(TradeListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.refreshLayout.setRefreshing(true);
		// Created on the UI thread before doInBackground, which then uses it.
		tradeService = new TradeService(activity.getApplicationContext(), activity.marketCode);
	}

	protected String doInBackground(String... params) {
		// params[0] is the date, so the task must be executed with at least one argument.
		return tradeService.trades(activity.username, params[0]);
	}

	protected void onPostExecute(String result) {
		activity.refreshLayout.setRefreshing(false);
		if (result == null) {
			activity.sendMessage(900);
		} else {
			// Copied into an ArrayList because the list from Arrays.asList has a fixed size and
			// could not grow or shrink later.
			activity.rawLines = new ArrayList<>(Arrays.asList(result.split("\n")));
			activity.sendMessage(902);
		}
	}
}
