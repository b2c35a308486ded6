package com.mitetor.finance.activitys;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class GoldSelectLoadTask extends AsyncTask<String, Void, String> {
	final GoldPriceSelectA selectActivity;
	private String categoryId;
	
	public GoldSelectLoadTask(GoldPriceSelectA selectActivity, String categoryId) {
		this.selectActivity = selectActivity;
		this.categoryId = categoryId;
	}

	@Override
    protected void onPreExecute() {
	    super.onPreExecute();
	    selectActivity.progressBar.setVisibility(View.VISIBLE);
    }

	@Override
	protected String doInBackground(String... params) {
		try {
			selectActivity.goldPrices = selectActivity.dataSource.fetchBrands(categoryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		showShops(result);
	}

	protected void showShops(String result) {
		super.onPostExecute(result);
		selectActivity.progressBar.setVisibility(View.GONE);
		if(selectActivity.goldPrices != null) {
			for(int i = 0; i < selectActivity.goldPrices.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("gs_name", selectActivity.goldPrices.get(i).getGsName());
				map.put("gs_id", selectActivity.goldPrices.get(i).getGsId());
				selectActivity.items.add(map);
			}
			GoldPriceSelectAdapter adapter = new GoldPriceSelectAdapter(selectActivity);
			selectActivity.listView.setAdapter(adapter);
	        selectActivity.listView.setOnItemClickListener(new GoldSelectItemClickListener(this));
		}
	}
}
