/*
 * When the dialog button is tapped, opens the url held by the holder's activity in whichever app
 * handles a VIEW intent.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenLinkClickListener implements DialogInterface.OnClickListener {
    final ActionLinkHolder holder;

    OpenLinkClickListener(ActionLinkHolder holder) {
        this.holder = holder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Intent callIntent = new Intent("android.intent.action.VIEW");
        // Drops the first two characters of url before parsing it. A url shorter than two
        // characters makes substring throw.
        callIntent.setData(Uri.parse(this.holder.activity.url.substring(2, this.holder.activity.url.length())));
        this.holder.activity.startActivity(callIntent);
    }
}
