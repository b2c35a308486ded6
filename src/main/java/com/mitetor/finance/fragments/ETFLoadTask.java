/*
 * Loads trend points for a TrendFragment off the main thread. The loading bar and list are swapped
 * before the fetch, fetchTrendItems fills the fragment's points in the background, and afterwards
 * the list is shown again and refilled through showRows.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

class ETFLoadTask extends AsyncTask
{
	final TrendFragment fragment;

	ETFLoadTask(TrendFragment fragment)
	{
		this.fragment = fragment;
	}

	protected Object doInBackground(Object[] params)
	{
		// Only the first argument, the feed's URL, is passed to fetchTrendItems.
		return loadData((String) params[0]);
	}

	protected void onPostExecute(Object result)
	{
		onDataLoaded((Void) result);
	}

	protected Void loadData(String... params)
	{
		try
		{
			// On failure, points keep their earlier value and message 900 is posted; onPostExecute
			// still runs and calls showRows.
			fragment.points = fragment.requestHelper.fetchTrendItems(params[0]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fragment.updateHandler.sendEmptyMessage(900);
		}
		return null;
	}

	protected void onDataLoaded(Void result)
	{
		super.onPostExecute(result);
		fragment.loadingBar.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.showRows();
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
		// On Honeycomb or older, the loading bar stays hidden for the whole load.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
		{
			fragment.loadingBar.setVisibility(View.GONE);
		} else
		{
			this.fragment.loadingBar.setVisibility(View.VISIBLE);
		}
		this.fragment.listView.setVisibility(View.GONE);
	}
}
