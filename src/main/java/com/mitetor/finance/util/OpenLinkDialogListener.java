/*
 * Dialog click listener that, for any button, points the stored intent at the url minus its first
 * two characters and starts it through the activity's context.
 */
package com.mitetor.finance.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenLinkDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;
    final Intent intent;
    final String url;

    OpenLinkDialogListener(MainActivity activity, Intent intent, String url)
    {
        this.activity = activity;
        this.intent = intent;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Drops the first two characters, so "abxyz" becomes "xyz"; a url shorter than two
        // characters throws StringIndexOutOfBoundsException.
        intent.setData(Uri.parse(url.substring(2, url.length())));
        activity.context.startActivity(intent);
    }
}
