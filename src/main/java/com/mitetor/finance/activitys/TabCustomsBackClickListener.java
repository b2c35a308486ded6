/*
 * Closes the Tab_Customs screen when the back view is clicked.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class TabCustomsBackClickListener implements View.OnClickListener {
    final Tab_Customs tabCustoms;

    TabCustomsBackClickListener(Tab_Customs tabCustoms) {
        this.tabCustoms = tabCustoms;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.tabCustoms.finish();
    }
}
