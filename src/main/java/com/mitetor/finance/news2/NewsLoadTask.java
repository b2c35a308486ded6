/*
 * Fetches one page of a news column in the background and hands the parsed items to the fragment's
 * handler. onPreExecute creates the API object on the UI thread, and doInBackground posts the
 * request with params column and cursor id. onPostExecute stops the spinners, restores the footer
 * after a next-page load, and either sends message 902 with the items or toasts the server's
 * message when the result code is not 0.
 */
package com.mitetor.finance.news2;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mitetor.finance.m1010.api.NewsApi;
import com.mitetor.finance.m1010.model.NewsModel;

import java.util.ArrayList;

class NewsLoadTask extends AsyncTask<String, Void, String> {

	private String currentPage = "0";
	private NewsApi newsApi;
	final NewsListFragment fragment;

	NewsLoadTask(final NewsListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... params) {
		return this.fetchNews(params);
	}

	@Override
	protected void onPostExecute(String result) {
		this.handleResult(result);
	}


	protected String fetchNews(String... params) {
		try {
			// Recorded here so handleResult can tell a first-page load ("0") from a next-page
			// load.
			currentPage = params[1];
			return newsApi.postRequest(newsApi.buildNewsListUrl(params[0], params[1]));
		} catch (Exception e) {
			e.printStackTrace();
			fragment.sendWhat(fragment.handler, 1);
		}
		// A failed request yields null as the result.
		return null;
	}

	@SuppressWarnings("unchecked")
	protected void handleResult(String result) {
		fragment.swipeRefreshLayout.setRefreshing(false);
		fragment.loadingCallback.hideLoading();
		super.onPostExecute(result);
		// After a next-page load, the footer's text replaces its progress spinner.
		if(!currentPage.equals("0")){
			fragment.footerText.setVisibility(View.VISIBLE);
			fragment.footerProgress.setVisibility(View.GONE);
		}
		if (!"error".equals(result)) {
			int resultCode = newsApi.parseCode(result);
			// Only code 0 is parsed as items; any other code shows the server's message as a long
			// toast.
			if (resultCode == 0) {
				ArrayList<NewsModel> news = (ArrayList<NewsModel>) newsApi.parseNewsList(result, fragment.newsColumn);
				// A page of fewer than 30 items, including an empty one, sets the footer to say
				// everything has been loaded.
				if(news != null && news.size() >= 0 && news.size() < 30){
					fragment.footerText.setText("已全部加载完!");					
				}
				Message msg = fragment.handler.obtainMessage();
				msg.obj = news;
				msg.what = 902;
				// Appending goes through the handler, so it runs after this method returns.
				fragment.handler.sendMessage(msg);
			} else {
				Toast.makeText(fragment.getActivity(), newsApi.parseMessage(result), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		// Created before doInBackground, which depends on it being set.
		this.newsApi = new NewsApi(fragment.getActivity());
	}
}
