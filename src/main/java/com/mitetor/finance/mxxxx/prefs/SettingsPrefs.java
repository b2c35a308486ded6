/*
 * Reads and writes boolean and string settings in one private SharedPreferences file, through two
 * helpers that open the file on each call. Every boolean defaults to true except do-not-disturb
 * and the foreground flag, which default to false, so a fresh install starts with all
 * notifications on. Writes use commit, which blocks until the value is stored.
 */
package com.mitetor.finance.mxxxx.prefs;

import android.content.Context;

/**
 * The notification settings of the chat and flash-news screens (MXXXXSettingA, FreshNewsFA), read
 * by the flash-news service, receiver and list. Kept in prefs tlogin_config.
 */
public class SettingsPrefs {

	/**
	 * Returns the default when the key is missing. A key stored with another type throws
	 * ClassCastException.
	 */
	private static boolean is(Context context, String key, boolean byDefault) {
		return context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).getBoolean(key, byDefault);
	}

	/**
	 * commit writes synchronously, so a read straight after sees the value, at the cost of disk
	 * work on the calling thread.
	 */
	private static void set(Context context, String key, boolean value) {
		context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/**
	 * The three level keys are only read here, and each counts as on while missing.
	 */
	public static boolean isLevel1Enabled(Context context) {
		return is(context, "live_level1", true);
	}

	public static boolean isLevel2Enabled(Context context) {
		return is(context, "live_level2", true);
	}

	public static boolean isLevel3Enabled(Context context) {
		return is(context, "live_level3", true);
	}

	/**
	 * Read with the same true default that setNotifyEnabled overwrites.
	 */
	public static boolean isNotifyEnabled(Context context) {
		return is(context, "notify", true);
	}

	public static void setNotifyEnabled(Context context, boolean enabled) {
		set(context, "notify", enabled);
	}

	public static boolean isSoundEnabled(Context context) {
		return is(context, "sound", true);
	}

	public static void setSoundEnabled(Context context, boolean enabled) {
		set(context, "sound", enabled);
	}

	public static boolean isVibrateEnabled(Context context) {
		return is(context, "vibrate", true);
	}

	public static void setVibrateEnabled(Context context, boolean enabled) {
		set(context, "vibrate", enabled);
	}

	public static boolean isPreviewEnabled(Context context) {
		return is(context, "preview", true);
	}

	public static void setPreviewEnabled(Context context, boolean enabled) {
		set(context, "preview", enabled);
	}

	public static boolean isLockScreenEnabled(Context context) {
		return is(context, "lock_screen", true);
	}

	public static void setLockScreenEnabled(Context context, boolean enabled) {
		set(context, "lock_screen", enabled);
	}

	public static boolean isShakeEnabled(Context context) {
		return is(context, "shake", true);
	}

	public static void setShakeEnabled(Context context, boolean enabled) {
		set(context, "shake", enabled);
	}

	/** Quiet from 22:00 to 08:00: M1005LiveS drops the flashes then. */
	public static boolean isDoNotDisturbEnabled(Context context) {
		// Off by default, unlike the other switches.
		return is(context, "do_not_disturb", false);
	}

	public static void setDoNotDisturbEnabled(Context context, boolean enabled) {
		set(context, "do_not_disturb", enabled);
	}

	/** The ring checkbox of FreshNewsFA. */
	public static boolean isRingEnabled(Context context) {
		// Shares the key ring with setRingtoneEnabled despite the differing names, so both reach
		// one value.
		return is(context, "ring", true);
	}

	public static void setRingtoneEnabled(Context context, boolean enabled) {
		set(context, "ring", enabled);
	}

	/** FreshNewsFA in front: it shows the flashes itself, so M1005LiveR posts none. */
	public static void setForeground(Context context, boolean foreground) {
		set(context, "live_foreground", foreground);
	}

	/**
	 * Reads the key written by setForeground, false when it was never written.
	 */
	public static boolean isNotificationSuppressed(Context context) {
		return is(context, "live_foreground", false);
	}

	/** The picked notification sound's URI, "" when none was picked. */
	public static String getSoundUri(Context context) {
		// Paired with setRingtoneUri, which writes the same key.
		return context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).getString("ringtone_uri", "");
	}

	public static void setRingtoneUri(Context context, String uri) {
		context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit().putString("ringtone_uri", uri).commit();
	}

	/**
	 * The name is stored apart from the URI, so the two are set by separate calls.
	 */
	public static String getRingtoneName(Context context) {
		return context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).getString("ringtone_name", "");
	}

	public static void setRingtoneName(Context context, String name) {
		context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit().putString("ringtone_name", name).commit();
	}

	/**
	 * User id and token have getters only here, and default to an empty string rather than null.
	 */
	public static String getUserId(Context context) {
		return context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).getString("user_id", "");
	}

	public static String getUserToken(Context context) {
		return context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).getString("token", "");
	}
}
