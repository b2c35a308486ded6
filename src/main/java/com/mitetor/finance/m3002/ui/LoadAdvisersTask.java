package com.mitetor.finance.m3002.ui;

import android.os.AsyncTask;

import com.mitetor.finance.m3002.model.UserListData;
import com.mitetor.finance.social.tools.ChatApi;

class LoadAdvisersTask extends AsyncTask<String, Integer, UserListData> {
	private ChatApi api;
	final AdviserListActivity activity;

	LoadAdvisersTask(AdviserListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UserListData doInBackground(String... params) {
		return fetchAdvisers(params);
	}

	@Override
	protected void onPostExecute(UserListData result) {
		onAdvisersResult(result);
	}

	protected UserListData fetchAdvisers(String... params) {
		return api.adviserUsers(params[0], params[1]);
	}

	@Override
	protected void onPreExecute() {
		api = new ChatApi();
		activity.refreshLayout.setRefreshing(true);
	}

	/**
	 * Replaces the whole list, which drops unread marks from earlier lookups. afterAdvisersLoaded
	 * then requests them again, so it must come after the assignment and the refresh.
	 */
	protected void onAdvisersResult(UserListData result) {
		activity.advisers = result.getUsers();
		activity.refreshLayout.setRefreshing(false);
		activity.adapter.notifyDataSetChanged();
		activity.afterAdvisersLoaded();
	}
}
