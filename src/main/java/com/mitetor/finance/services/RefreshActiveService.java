/*
 * Runs one activity-image refresh per start command. ActiveConfigTask fetches and checks the
 * config and may start ActiveImageTask. Both tasks share the package fields here and call stopSelf
 * when they finish, or stopSelf right away on failure.
 */
package com.mitetor.finance.services;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import com.mitetor.finance.model.Group;
import com.mitetor.finance.util.NetworkService;

public class RefreshActiveService extends Service {

	/**
	 * 网络连接
	 */
	NetworkService httpClient = new NetworkService();

	/**
	 * Digits of the config update time, used as the prefix of cached image names. ActiveConfigTask
	 * sets it and ActiveImageTask reloads it from prefs.
	 */
	String pathTime;
	/**
	 * Hold the last foreground and background images decoded by ActiveImageTask.
	 */
	Bitmap bitmap;
	Bitmap bgBitmap;
	SharedPreferences prefs;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startRefresh();
		return START_NOT_STICKY;
	}

	public void startRefresh() {
		try {
			executeConfigTask(new ActiveConfigTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * From API 11 the thread pool executor lets tasks run side by side instead of in the serial
	 * default order. Older versions use plain execute.
	 */
	@TargetApi(11)
	final void executeConfigTask(ActiveConfigTask task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		else
			task.execute(new Void[0]);
	}

	/**
	 * Wraps the group in a one-element array, which the image task reads as params[0].
	 */
	@TargetApi(11)
	void executeImageTask(ActiveImageTask task, Group group) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Group[]{group});
		else
			task.execute(new Group[]{group});
	}
}
