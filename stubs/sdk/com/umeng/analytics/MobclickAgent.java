package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK, which no registry serves: it keeps the calls the app
 * makes and records the events in memory instead of sending them.
 */
public class MobclickAgent {
	public static final java.util.List<String> events = new java.util.ArrayList<String>();

	/**
	 * Empty here; the real Umeng agent times sessions from resume to pause and reports them.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}
}
