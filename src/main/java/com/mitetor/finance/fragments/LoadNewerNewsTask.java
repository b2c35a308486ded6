/*
 * Fetches more news for a FreshNewsf and puts it ahead of the current list. onPreExecute swaps the
 * footer text for a progress view and computes a request time, the background step merges the
 * result, and on completion the footer is restored and read state is refreshed when an adapter
 * exists.
 */
package com.mitetor.finance.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.mitetor.finance.model.NewsFlash;
import com.mitetor.finance.util.NetworkUtils;
import com.mitetor.finance.util.NewsParser;

import java.util.List;

class LoadNewerNewsTask extends AsyncTask
{
	private String requestTime;
	private NetworkUtils dataService;
	private NewsParser listService;
	final FreshNewsf fragment;

	LoadNewerNewsTask(FreshNewsf fragment)
	{
		this.fragment = fragment;
	}

	protected Object doInBackground(Object[] params)
	{
		return loadNewerNews((String[]) params);
	}

	protected void onPostExecute(Object result)
	{
		onNewerNewsLoaded((Void) result);
	}

	protected Void loadNewerNews(String... params)
	{
		try
		{
			List<NewsFlash> newerNews = listService.parseNewsList(fragment.getActivity(),
					dataService.requestNews(requestTime, fragment.newsColumn));
			if ((newerNews != null) && (newerNews.size() > 0))
			{
				fragment.newsColumn = newerNews.get(0).getNewsId();
				// The fetched batch stays in front with the old items appended after it; a null or
				// empty result leaves newsItems and newsColumn unchanged.
				newerNews.addAll(fragment.newsItems);
				fragment.newsItems = newerNews;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected void onNewerNewsLoaded(Void result)
	{
		super.onPostExecute(result);
		fragment.footerText.setVisibility(View.VISIBLE);
		fragment.footerProgress.setVisibility(View.GONE);
		if (fragment.newsAdapter != null)
		{
			fragment.refreshReadState();
		}
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
		fragment.footerText.setVisibility(View.GONE);
		fragment.footerProgress.setVisibility(View.VISIBLE);
		listService = new NewsParser();
		dataService = new NetworkUtils();
		// This is the current Unix time in seconds plus the stored unixtimedif offset, which
		// defaults to 0; for example, 1000000 seconds with an offset of -5 gives "999995".
		int i = (int) (System.currentTimeMillis() / 1000L
				+ fragment.getActivity().getSharedPreferences("htsetting", Context.MODE_PRIVATE).getInt("unixtimedif", 0));
		requestTime = String.valueOf(i);
	}
}
