/*
 * Reloads the saved custom codes and names from the "optionaldata" preferences. If nothing is
 * saved, it posts message 917 to show a notice. Otherwise it opens the delete dialog.
 */
package com.mitetor.finance.activitys;

import android.content.Context;
import android.view.View;

class TabCustomsConfirmClickListener implements View.OnClickListener {
    final Tab_Customs tabCustoms;

    TabCustomsConfirmClickListener(Tab_Customs tabCustoms) {
        this.tabCustoms = tabCustoms;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {

        // Both values are copied into Tab_Customs so the dialog can build its list from the latest
        // saved state, not a stale copy.
        this.tabCustoms.selectedCodes = this.tabCustoms.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).getString("PA_CUSTOMS", "");
        this.tabCustoms.selectedNames = this.tabCustoms.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).getString("PA_CUSTOMS_NAME", "");
        // The default "" covers a missing key, so both a missing and an empty list lead to message
        // 917.
        if (this.tabCustoms.selectedCodes == null || "".equals(this.tabCustoms.selectedCodes)) {

            this.tabCustoms.postMessage(917);
            return;
        }
        this.tabCustoms.showDeleteDialog();
    }
}
