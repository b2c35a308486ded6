/*
 * Keeps the application Context in the static appContext field from onCreate onward, so code
 * without its own Context can read it.
 */
package com.mitetor.finance;

import android.app.Application;
import android.content.Context;

import com.mitetor.finance.util.InstanceRegistry;

public class MyApplication extends Application {
	public static InstanceRegistry appHelper;
	public static Context appContext;

	public MyApplication() {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
