/*
 * Loads the gold prices for the activity's shopId on a background thread and stores them in the
 * activity's realPrices. Back on the UI thread it hides the progress bar and attaches a fresh
 * GoldPriceAdapter.
 */
package com.mitetor.finance.activitys;

import android.os.AsyncTask;
import android.view.View;

class GoldPriceLoadTask extends AsyncTask<String, Void, Void> {
	final GoldShopA shopActivity;
	
	GoldPriceLoadTask(GoldShopA shopActivity) {
		this.shopActivity = shopActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		shopActivity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			String url = "http://tool.fx678.com/mob/source/" + "goldrealprice.asp" + "?id="
			        + shopActivity.shopId;
			// Any exception leaves realPrices as it was, so the adapter then shows the previous
			// list, or nothing if it is null.
			shopActivity.realPrices = shopActivity.dataSource.fetchGoldProducts(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		showRealPrice(result);
	}

	protected void showRealPrice(Void result) {
		super.onPostExecute(result);
		shopActivity.progressBar.setVisibility(View.GONE);
		shopActivity.listView.setAdapter(new GoldPriceAdapter(shopActivity));
	}
}
