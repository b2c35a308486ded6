/*
 * Dialog button listener that keeps the AboutView it was built for; each click arrives with the
 * pressed button's index.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class AboutDialogClickListener implements DialogInterface.OnClickListener {

    final AboutView aboutView;

    AboutDialogClickListener(AboutView aboutView) {
        this.aboutView = aboutView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
