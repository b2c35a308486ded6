package com.mitetor.finance.mxxxx.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat notification switches and the chosen ringtone, kept in prefs "tlogin_config". Every
 * switch is on until set, except do-not-disturb.
 */
public class SettingsPrefs {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, boolean on) {
		prefs(context).edit().putBoolean(key, on).commit();
	}

	public static boolean isNotifyEnabled(Context context) {
		return prefs(context).getBoolean("notify", true);
	}

	public static void setNotifyEnabled(Context context, boolean on) {
		put(context, "notify", on);
	}

	public static boolean isSoundEnabled(Context context) {
		return prefs(context).getBoolean("sound", true);
	}

	public static void setSoundEnabled(Context context, boolean on) {
		put(context, "sound", on);
	}

	public static boolean isVibrateEnabled(Context context) {
		return prefs(context).getBoolean("vibrate", true);
	}

	public static void setVibrateEnabled(Context context, boolean on) {
		put(context, "vibrate", on);
	}

	public static boolean isPreviewEnabled(Context context) {
		return prefs(context).getBoolean("preview", true);
	}

	public static void setPreviewEnabled(Context context, boolean on) {
		put(context, "preview", on);
	}

	public static boolean isLockScreenEnabled(Context context) {
		return prefs(context).getBoolean("lock_screen", true);
	}

	public static void setLockScreenEnabled(Context context, boolean on) {
		put(context, "lock_screen", on);
	}

	public static boolean isShakeEnabled(Context context) {
		return prefs(context).getBoolean("shake", true);
	}

	public static void setShakeEnabled(Context context, boolean on) {
		put(context, "shake", on);
	}

	public static boolean isDoNotDisturbEnabled(Context context) {
		return prefs(context).getBoolean("do_not_disturb", false);
	}

	public static void setDoNotDisturbEnabled(Context context, boolean on) {
		put(context, "do_not_disturb", on);
	}

	public static String getRingtoneName(Context context) {
		return prefs(context).getString("ringtone_name", "");
	}

	public static void setRingtoneName(Context context, String name) {
		prefs(context).edit().putString("ringtone_name", name).commit();
	}

	public static void setRingtoneUri(Context context, String uri) {
		prefs(context).edit().putString("ringtone_uri", uri).commit();
	}
}
