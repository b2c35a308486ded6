package com.mitetor.finance.mxxxx.settings;

import android.content.Context;

/**
 * The chat account that MXXXXLoginA keeps in prefs tlogin_config; the trading screens open and
 * recover their account with it.
 */
public class SettingsPrefs {
	public static String getUserId(Context context) {
		return context.getSharedPreferences("tlogin_config", 0).getString("user_id", "");
	}

	public static String getUserToken(Context context) {
		return context.getSharedPreferences("tlogin_config", 0).getString("token", "");
	}
}
