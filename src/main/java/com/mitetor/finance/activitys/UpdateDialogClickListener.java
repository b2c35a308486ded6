/*
 * Dialog button that opens the activity's url through an ACTION_VIEW intent after dropping the
 * first two characters of the stored string.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	final ActionLinkHolder host;

	UpdateDialogClickListener(final ActionLinkHolder host) {
		this.host = host;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
		final Intent intent = new Intent("android.intent.action.VIEW");
		// The url must be at least two characters long, or substring throws; for example, "abcde"
		// is parsed as "cde".
		intent.setData(Uri.parse(host.activity.url.substring(2, host.activity.url.length())));
		host.activity.startActivity(intent);
	}
}
