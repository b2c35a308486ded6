/*
 * Opens GoldShopA for the tapped shop, passing the row's gs_name and gs_id as the "selectedname"
 * and "selectedid" extras.
 */
package com.mitetor.finance.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GoldSelectItemClickListener implements AdapterView.OnItemClickListener {
	final GoldSelectLoadTask loadTask;
	
	GoldSelectItemClickListener(GoldSelectLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the end of items are ignored instead of indexing out of range.
		if(loadTask.selectActivity.items.size() > position) {
	    	Intent intent = new Intent(loadTask.selectActivity, GoldShopA.class);
	    	intent.putExtra("selectedname", loadTask.selectActivity.items.get(position).get("gs_name"));
	    	intent.putExtra("selectedid", loadTask.selectActivity.items.get(position).get("gs_id"));
	    	loadTask.selectActivity.startActivity(intent);
	    }
    }
}
