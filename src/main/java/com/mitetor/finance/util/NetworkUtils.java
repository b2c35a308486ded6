/*
 * Network helpers: a connectivity check, text downloads through NetworkService that turn an IO
 * failure into null, the signed request for flash items, and short toasts.
 */
package com.mitetor.finance.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.IOException;

public class NetworkUtils {
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * GETs the URL and returns the body, or null when the request fails.
	 */
	public String downloadText(String url) {
		try {
			return NetworkService.downloadText(url);
		} catch (IOException e) {
			// Only IOException is caught; any other exception reaches the caller.
			return null;
		}
	}

	/**
	 * The flash items older than lastId ("0": the newest) as a JSON array, or null when the request
	 * fails.
	 */
	public String requestNews(String unixTime, String lastId) {
		// The key is the MD5 hex of lastId, then the last six characters of unixTime, then the app
		// key, joined in that order.
		String key = CryptoUtil.digest(lastId + NewsUtils.lastSixChars(unixTime) + "YOUR_API_KEY");
		// lastId and unixTime go into the query as given, and the same values make up the key.
		return downloadText("http://data.example/news/flash.aspx?last_id=" + lastId + "&time=" + unixTime + "&key=" + key);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
