/*
 * Closes the Tab_Customs dialog without changing anything.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class TabCustomsDismissListener implements DialogInterface.OnClickListener {
    final Tab_Customs tabCustoms;

    TabCustomsDismissListener(Tab_Customs tabCustoms) {
        this.tabCustoms = tabCustoms;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
