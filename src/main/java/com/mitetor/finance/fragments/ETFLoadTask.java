package com.mitetor.finance.fragments;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

class ETFLoadTask extends AsyncTask
{
	final TrendFragment fragment;

	ETFLoadTask(TrendFragment paramTrendFragment)
	{
		fragment = paramTrendFragment;
	}

	protected Object doInBackground(Object[] paramArrayOfObject)
	{
		// Only the first argument, the feed's URL, is passed to fetchTrendItems.
		return loadData((String) paramArrayOfObject[0]);
	}

	protected void onPostExecute(Object paramObject)
	{
		onDataLoaded((Void) paramObject);
	}

	protected Void loadData(String... paramVarArgs)
	{
		try
		{
			fragment.points = fragment.requestHelper.fetchTrendItems(paramVarArgs[0]);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			// On failure, points keeps its previous value, and onPostExecute still shows the rows
			// afterwards.
			fragment.updateHandler.sendEmptyMessage(900);
		}
		return null;
	}

	protected void onDataLoaded(Void paramVoid)
	{
		super.onPostExecute(paramVoid);
		fragment.loadingBar.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.showRows();
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
		// On API 11 and below the loading bar is never shown. The list stays hidden until
		// onPostExecute.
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
