/*
 * Turns server JSON into NewsFlash objects. parseNewsList reads an array, drops items whose
 * importance level the user has switched off in settings, and returns the rest in reverse order.
 * parseNews reads a single object leniently through getJsonString, so an absent key becomes an
 * empty string and does not stop the parse. Neither method rethrows a JSONException: the error is
 * printed and whatever was built so far is returned.
 */
package com.mitetor.finance.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mitetor.finance.model.NewsFlash;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

public class NewsParser {
	public List<NewsFlash> parseNewsList(Context activity, String jsonString) {
		List<NewsFlash> list = new ArrayList<NewsFlash>();
		try {
			// Every field below is read with getString directly, so an item lacking any listed key
			// throws. The catch then ends the loop: items already accepted are kept and still
			// reversed, and later items are lost.
			JSONArray jsonArray = new JSONArray(jsonString.trim());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject newsObject = (JSONObject) jsonArray.get(i);
				NewsFlash news = new NewsFlash();
				news.setNewsId(newsObject.getString("newsid"));
				news.setNewsTitle(newsObject.getString("newstitle"));
				news.setContent(newsObject.getString("content"));
				news.setNewsType(newsObject.getString("newstype"));
				news.setCountry(newsObject.getString("country"));
				news.setCurrentValue(newsObject.getString("currentvalue"));
				news.setPreviousValue(newsObject.getString("previousvalue"));
				news.setForecastValue(newsObject.getString("forecasevalue"));
				news.setImportantLevel(newsObject.getString("importantlevel"));
				news.setPublishTime(newsObject.getString("publishtime"));

				news.setNewsAnal(newsObject.getString("newsanal"));

				// levels 1-3 are filtered by the user's settings, others always shown
				if (news.getImportantLevelCode() == 1) {
					if (SettingsPrefs.isLevel1Enabled(activity)) {
						list.add(news);
					}
				} else if (news.getImportantLevelCode() == 2) {
					if (SettingsPrefs.isLevel2Enabled(activity)) {
						list.add(news);
					}
				} else if (news.getImportantLevelCode() == 3) {
					if (SettingsPrefs.isLevel3Enabled(activity)) {
						list.add(news);
					}
				} else {
					list.add(news);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reversal also runs after the catch, so a partial list from a failed parse comes back
		// flipped too; accepted items A, B, C are returned as C, B, A.
		Collections.reverse(list);
		return list;
	}

	public NewsFlash parseNews(String jsonString) {
		NewsFlash news = new NewsFlash();
		try {
			// Unlike parseNewsList, the input is not trimmed. If the string does not parse, no
			// setter runs and the freshly constructed NewsFlash is returned as is.
			JSONObject newsObject = new JSONObject(jsonString);
			news.setNewsId(getJsonString(newsObject, "newsid"));
			news.setNewsTitle(getJsonString(newsObject, "newstitle"));
			news.setContent(getJsonString(newsObject, "content"));
			news.setNewsType(getJsonString(newsObject, "newstype"));
			news.setCountry(getJsonString(newsObject, "country"));
			news.setCurrentValue(getJsonString(newsObject, "currentvalue"));
			news.setPreviousValue(getJsonString(newsObject, "previousvalue"));
			news.setForecastValue(getJsonString(newsObject, "forecasevalue"));
			news.setImportantLevel(getJsonString(newsObject, "importantlevel"));
			news.setPublishTime(getJsonString(newsObject, "publishtime"));
			news.setNewsAnal(getJsonString(newsObject, "newsanal"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}

	private String getJsonString(JSONObject object, String tag) {
		String result = "";
		try {
			result = object.getString(tag);
		} catch (JSONException e) {
			// missing field: keep the empty string
		}
		return result;
	}
}
