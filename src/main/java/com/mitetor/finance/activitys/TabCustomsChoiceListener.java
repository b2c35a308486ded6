/*
 * Records each tick or untick in the Tab_Customs multi-choice dialog.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;

class TabCustomsChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final Tab_Customs tabCustoms;

    TabCustomsChoiceListener(Tab_Customs tabCustoms) {
        this.tabCustoms = tabCustoms;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which indexes the dialog's items, so checkedItems must have at least as many slots as
        // the dialog has rows. TabCustomsSaveClickListener reads it later.
        this.tabCustoms.checkedItems[which] = isChecked;
    }
}
