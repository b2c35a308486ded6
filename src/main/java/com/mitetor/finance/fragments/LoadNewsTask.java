/*
 * Runs NewsDetailFragment.loadNews off the UI thread and then posts code 902 from onPostExecute so
 * DetailHandler fills the views. An exception during loading is printed and reported as code 900,
 * and 902 still follows when the task ends.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;

class LoadNewsTask extends AsyncTask<String, Void, Void> {
	final NewsDetailFragment fragment;

	LoadNewsTask(NewsDetailFragment newsDetailFragment) {
		fragment = newsDetailFragment;
	}

	@Override
	protected Void doInBackground(String... newsId) {
		return loadNewsData(newsId);
	}

	@Override
	protected void onPostExecute(Void result) {
		notifyLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Void loadNewsData(String... news) {
		try {
			fragment.loadNews();
		} catch (Exception e) {
			e.printStackTrace();
			fragment.sendMessage(900);
		}
		return null;
	}

	protected void notifyLoaded(Void result) {
		super.onPostExecute(result);
		fragment.sendMessage(902);
	}
}
