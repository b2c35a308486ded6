/*
 * Fetches the upgrade reply through the activity's helper off the UI thread. Back on the UI thread
 * it stores the reply in activity.url and either offers the update dialog or reports the app as
 * current.
 */
package com.mitetor.finance.activitys;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * AboutView's upgrade check. The reply ("1|<download url>" for a newer version, "0" for none) is
 * kept in activity.url, where the dialog listeners read it.
 */
class ActionLinkHolder extends AsyncTask<Void, Void, String> {
	final AboutView activity;

	ActionLinkHolder(AboutView activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return activity.helper.httpGetText("http://m.example/Upgrade.aspx?ver=FinanceApp_ANDROID_V1.0.2");
	}

	@Override
	protected void onPostExecute(String reply) {
		activity.url = reply;
		// Only a reply starting with "1" offers the download; "0" and anything else count as up to
		// date.
		if (reply.startsWith("1")) {
			new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage("是否下载最新版本？")
					.setPositiveButton("立即更新", new UpdateDialogClickListener(this))
					.setNegativeButton("以后再说", new DialogDismissListener(this)).create().show();
		} else {
			Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}
}
