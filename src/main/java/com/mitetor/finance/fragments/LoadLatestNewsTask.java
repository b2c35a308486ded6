/*
 * Fetches the latest news for a FreshNewsf. onPreExecute builds the parser and the network helper
 * and takes a time token, the background step requests and parses the list, and the fragment
 * redraws afterwards.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;

import com.mitetor.finance.model.NewsFlash;
import com.mitetor.finance.util.NetworkUtils;
import com.mitetor.finance.util.NewsParser;
import com.mitetor.finance.util.NewsUtils;

class LoadLatestNewsTask extends AsyncTask
{
	private String token;
	private NetworkUtils dataService;
	private NewsParser listService;
	final FreshNewsf fragment;

	LoadLatestNewsTask(FreshNewsf fragment)
	{
		this.fragment = fragment;
	}

	protected Object doInBackground(Object[] params)
	{
		return loadLatestNews((String[]) params);
	}

	protected void onPostExecute(Object result)
	{
		onLatestNewsLoaded((Void) result);
	}

	protected Void loadLatestNews(String... params)
	{
		try
		{
			// This replaces newsItems outright. The newsColumn sent with the request is then set
			// to the first item's id, so the next request sends that id.
			fragment.newsItems = listService.parseNewsList(fragment.getActivity(),
					dataService.requestNews(token, fragment.newsColumn));
			if ((fragment.newsItems != null) && (fragment.newsItems.size() > 0))
			{
				fragment.newsColumn = ((NewsFlash) fragment.newsItems.get(0)).getNewsId();
				fragment.handler.sendEmptyMessage(895);
			} else
			{
				// A null or empty result posts 894 instead of 895, while an exception posts
				// neither and leaves newsItems as it was.
				fragment.handler.sendEmptyMessage(894);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected void onLatestNewsLoaded(Void result)
	{
		super.onPostExecute(result);
		fragment.showNewsList();
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
		listService = new NewsParser();
		dataService = new NetworkUtils();
		token = NewsUtils.currentUnixTime(fragment.getActivity());
	}
}
