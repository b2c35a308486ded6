/*
 * Dialog button listener built with a ClientServiceView; any button press dismisses the dialog
 * that raised the click and leaves that view alone.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class ClientServiceDismissListener implements DialogInterface.OnClickListener {

    final ClientServiceView clientService;

    ClientServiceDismissListener(ClientServiceView clientServiceView) {
        clientService = clientServiceView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
