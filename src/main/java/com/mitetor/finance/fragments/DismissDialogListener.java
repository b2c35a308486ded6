package com.mitetor.finance.fragments;

import android.content.DialogInterface;

/**
 * Confirm button of the load-failure dialog; it dismisses the dialog and nothing else.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final NewsListFragment owner;

    DismissDialogListener(NewsListFragment var1) {
        this.owner = var1;
    }

    @Override
    public void onClick(DialogInterface var1, int var2) {
        var1.dismiss();
    }
}
