/*
 * Closes the Tab_MySelf_Activity dialog when its button is tapped, without changing any state.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class TabMySelfDismissListener implements DialogInterface.OnClickListener {
    final Tab_MySelf_Activity tabMySelfActivity;

    TabMySelfDismissListener(Tab_MySelf_Activity tabMySelfActivity) {
        this.tabMySelfActivity = tabMySelfActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
