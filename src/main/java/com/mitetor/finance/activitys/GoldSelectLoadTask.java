/*
 * Fetches the gold brand list from the given url in the background and stores it in the select
 * activity's goldStores. On the UI thread it turns each store into a map of gs_name and gs_id and
 * appends it to items. It then attaches the list adapter, and the click listener that reads those
 * same keys.
 */
package com.mitetor.finance.activitys;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class GoldSelectLoadTask extends AsyncTask<String, Void, String> {
	final GoldPriceSelectA selectActivity;
	private String url;
	
	public GoldSelectLoadTask(GoldPriceSelectA selectActivity, String url) {
		this.selectActivity = selectActivity;
		this.url = url;
	}

	@Override
    protected void onPreExecute() {
	    super.onPreExecute();
	    selectActivity.progressBar.setVisibility(View.VISIBLE);
    }

	@Override
	protected String doInBackground(String... params) {
		try {
			selectActivity.goldStores = selectActivity.dataSource.fetchBrands(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The returned string carries nothing; results travel through the activity's fields.
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		showShops(result);
	}

	protected void showShops(String result) {
		super.onPostExecute(result);
		selectActivity.progressBar.setVisibility(View.GONE);
		// If goldStores is still null after the fetch, the list gets no adapter and no click
		// listener.
		if(selectActivity.goldStores != null) {
			for(int i = 0; i < selectActivity.goldStores.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("gs_name", selectActivity.goldStores.get(i).getGsName());
				map.put("gs_id", selectActivity.goldStores.get(i).getGsId());
				selectActivity.items.add(map);
			}
			GoldPriceSelectAdapter adapter = new GoldPriceSelectAdapter(selectActivity);
			selectActivity.listView.setAdapter(adapter);
	        selectActivity.listView.setOnItemClickListener(new GoldSelectItemClickListener(this));
		}
	}
}
