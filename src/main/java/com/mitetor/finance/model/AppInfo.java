/*
 * Reads one value from the application's manifest meta-data through PackageManager. The same call
 * caches the app's version code, version name and package name in static fields. The instance
 * getters only return those statics, so they give 0 or null until getMetaString has succeeded
 * once.
 */
package com.mitetor.finance.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {
    private static int versionCode;
    private static String versionName;
    private static String packageName;

    private static Object readMetaData(Context context, String key) {
        // try get metadata from Application
        Object value = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            PackageInfo pm = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            value = info.metaData.get(key);
            // The statics are written only after both lookups succeed; when the package lookup
            // fails they keep whatever an earlier call stored.
            versionCode = pm.versionCode;
            versionName = pm.versionName;
            packageName = context.getPackageName();
        } catch (PackageManager.NameNotFoundException e) {
            value = null;
        }
        return value;
    }

    public static String getMetaString(Context ctx, String key) {
        // A missing key yields null; a value the manifest stores as a number or boolean makes this
        // cast throw ClassCastException.
        return (String) readMetaData(ctx, key);
    }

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
