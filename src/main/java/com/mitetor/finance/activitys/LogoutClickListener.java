/*
 * Logout confirmation handler: it wipes every entry in the "UserInfo" preferences, then posts
 * message 1 to Tab_MySelf_Activity's handler.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class LogoutClickListener implements DialogInterface.OnClickListener {
	final Tab_MySelf_Activity activity;

	LogoutClickListener(final Tab_MySelf_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
        final SharedPreferences userInfo = this.activity.getSharedPreferences(
                "UserInfo", 10012);
        // commit() writes synchronously, so the preferences are already empty by the time the
        // handler processes message 1.
        userInfo.edit().clear().commit();
        this.activity.handler.sendEmptyMessage(1);
	}
}
