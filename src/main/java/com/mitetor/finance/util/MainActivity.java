/*
 * Holds a context and a flag across an asynchronous upgrade check. checkUpdate stores both and
 * starts UpgradeCheckTask. onUpgradeResult takes the server reply and either offers the download
 * in a dialog or, when tellLatest is set, shows a toast saying the app is current.
 */
package com.mitetor.finance.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

/**
 * The upgrade check. The server answers "1|<download url>" when a newer version exists and "0"
 * when there is none.
 */
public class MainActivity {
	Context context;
	private boolean tellLatest;

	/**
	 * With tellLatest false the check is silent unless a newer version is found.
	 */
	public void checkUpdate(Context context, boolean tellLatest) {
		this.context = context;
		this.tellLatest = tellLatest;
		new UpgradeCheckTask(this).execute(new String[0]);
	}

	void onUpgradeResult(String reply) {
		// A null reply from a failed request falls into the up-to-date branch, so it shows the
		// toast only when tellLatest is set.
		if (reply != null && reply.startsWith("1")) {
			// The whole reply, "1|" prefix included, is passed to OpenLinkDialogListener along
			// with a bare ACTION_VIEW intent.
			new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("是否下载最新版本？")
					.setPositiveButton("立即更新", new OpenLinkDialogListener(this, new Intent(Intent.ACTION_VIEW), reply))
					.setNegativeButton("以后再说", new DismissDialogListener(this)).create().show();
		} else if (tellLatest) {
			NetworkUtils.showToast(context, "当前已是最新版本");
		}
	}
}
