/*
 * Parses the banner reply into TextRecords appended to fetchedBanners. If the first record's src
 * contains http, it saves them and schedules message 10 to hide the guide image after 20 seconds.
 */
package com.mitetor.finance.activitys;

import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.TextRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class TabHomeFrameResponseListener implements com.android.volley.Response.Listener<String> {
    final Tab_HomeA tabHomeA;

    TabHomeFrameResponseListener(Tab_HomeA tabHomeA) {
        this.tabHomeA = tabHomeA;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {

        // A body with no "{" is ignored completely, so no retry message is sent.
        if (response != null && !response.equals("") && response.contains("{")) {
            // Any text before the first "{" is dropped before parsing.
            String bannerJSON = response.substring(response.indexOf("{"), response.length());
            JSONTokener jsonParser = new JSONTokener(bannerJSON);
            try {
                // nextValue can also return a non-object value. That would make this cast throw
                // ClassCastException, which the JSONException catch does not handle.
                JSONObject json = (JSONObject) jsonParser.nextValue();
                // "frame" holds the array as a JSON string, so it is read with getString and
                // parsed a second time.
                JSONArray jsonArray = new JSONArray(json.getString("frame"));
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    TextRecord record = new TextRecord();
                    record.setHref(item.getString("href"));
                    record.setSrc(item.getString("src"));
                    record.setTitle(item.getString("title"));
                    record.setTarget(item.getString("target"));
                    // Records are appended, never cleared here, so entries from earlier calls stay
                    // in the list.
                    this.tabHomeA.fetchedBanners.add(record);
                }
                if (!this.tabHomeA.fetchedBanners.isEmpty() && NetworkService.containsHttp(this.tabHomeA.fetchedBanners.get(0).getSrc())) {
                    this.tabHomeA.saveBanners();
                    this.tabHomeA.handler.sendEmptyMessageDelayed(10, 20000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply triggers the same retry as a network error.
                this.tabHomeA.handler.sendEmptyMessage(11);
            }
        }
    }
}
