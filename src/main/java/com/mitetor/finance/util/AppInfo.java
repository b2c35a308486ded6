/*
 * Reads an application meta-data entry from the manifest and, as a side effect, caches the app's
 * version code, version name and package name in static fields that the instance getters return.
 */
package com.mitetor.finance.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

@SuppressWarnings("unused")
public class AppInfo {
	private static String versionName;
	private static int versionCode;
	private static String packageName;

	private static Object readMetaData(Context context, String name) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_CONFIGURATIONS);
			Object value = appInfo.metaData.get(name);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
			packageName = context.getPackageName();
			return value;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
	
	/**
	 * A meta-data value that is not a String makes this cast throw ClassCastException; a missing
	 * package yields null.
	 */
	public static String getMetaData(Context context, String name) {
		return (String)readMetaData(context, name);
	}
	
	/**
	 * Returns 0 until getMetaData has run once, since only readMetaData fills the field.
	 */
	public int getVersionCode() {		
		return versionCode;
	}
	
	public String getVersionName() {
		return versionName;
	}
	
	public String getPackageName() {
		return packageName;
	}
}
