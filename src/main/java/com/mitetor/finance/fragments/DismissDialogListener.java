/*
 * Button listener for the dialog built by NewsListFragment.showErrorDialog; a click only dismisses
 * the dialog and does not use its owner.
 */
package com.mitetor.finance.fragments;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final NewsListFragment owner;

    DismissDialogListener(NewsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
