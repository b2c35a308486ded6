/*
 * Dialog click listener that, for any button, sets the stored intent's data to the url minus its
 * first two characters and launches it from the activity's context.
 */
package com.mitetor.finance.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;
    final Intent intent;
    final String url;

    OpenUrlDialogListener(MainActivity activity, Intent intent, String url)
    {
        this.activity = activity;
        this.intent = intent;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // With substring(2), "abxyz" becomes "xyz"; a url shorter than two characters throws
        // StringIndexOutOfBoundsException.
        intent.setData(Uri.parse(url.substring(2, url.length())));
        activity.context.startActivity(intent);
    }
}
