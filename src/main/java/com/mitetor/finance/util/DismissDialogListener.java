/*
 * Dialog click listener that closes the dialog whichever button was pressed, holding the activity
 * that created it.
 */
package com.mitetor.finance.util;

import android.content.DialogInterface;

class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    DismissDialogListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
