/*
 * Small activity helpers: reporting an app start to the push agent, and reading the screen height
 * in pixels from the display metrics.
 */
package com.mitetor.finance.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.message.PushAgent;

public class ActivityHelper {
	/**
	 * The push SDK counts app starts from every activity's onCreate.
	 */
	public static void init(Activity activity) {
		PushAgent.getInstance(activity).onAppStart();
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
