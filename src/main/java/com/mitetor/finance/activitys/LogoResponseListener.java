/*
 * Parses the logo screen's banner reply into TextRecord objects, appends them to the activity's
 * banners list, and saves the list when the first banner's src holds an http link.
 */
package com.mitetor.finance.activitys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.TextRecord;

class LogoResponseListener implements com.android.volley.Response.Listener<String> {
	final LogoA logoActivity;
	
	LogoResponseListener(LogoA logoActivity) {
		this.logoActivity = logoActivity;
	}

	@Override
    public void onResponse(String response) {
		// Everything before the first "{" is dropped, so a reply with a prefix before the JSON
		// object still parses; a reply with no "{" is ignored.
		if (response != null && !response.equals("") && response.contains("{")) {
			String json = response.substring(response.indexOf("{"), response.length());
			JSONTokener jsonParser = new JSONTokener(json);
			try {
				JSONObject resob = (JSONObject) jsonParser.nextValue();
				// The "frame" value is read as a string and parsed again as an array, so it can
				// arrive either as a nested array or as a string that holds one.
				JSONArray records = new JSONArray(resob.getString("frame"));
				int count = records.length();
				for (int i = 0; i < count; i++) {
					JSONObject recordob = records.getJSONObject(i);
					TextRecord record = new TextRecord();
					record.setHref(recordob.getString("href"));
					record.setSrc(recordob.getString("src"));
					record.setTitle(recordob.getString("title"));
					record.setTarget(recordob.getString("target"));
					logoActivity.banners.add(record);
				}
				if (!logoActivity.banners.isEmpty() && NetworkService.containsHttp(logoActivity.banners.get(0).getSrc()))
					logoActivity.saveBanners();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
