package com.mitetor.finance.util;

import android.content.DialogInterface;

/**
 * Button handler that only closes its dialog.
 */
class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivity activity;

    DismissDialogListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Which button was pressed is ignored.
        dialoginterface.dismiss();
    }
}
