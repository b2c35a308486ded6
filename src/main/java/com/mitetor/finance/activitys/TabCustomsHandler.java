/*
 * Runs the Tab_Customs screen's messages. 917 shows a long toast saying nothing has been added,
 * and 919 reloads the custom-quote fragment from the saved codes.
 */
package com.mitetor.finance.activitys;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TabCustomsHandler extends Handler {
    final Tab_Customs tabCustoms;

    TabCustomsHandler(Tab_Customs tabCustoms) {
        this.tabCustoms = tabCustoms;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 917:
                Toast.makeText(this.tabCustoms.getApplicationContext(), "您还没有添加过自选行情", Toast.LENGTH_LONG).show();
                return;
            case 919:
                // The codes are read again from preferences at this point, so the fragment gets
                // the list that TabCustomsSaveClickListener has just committed.
                this.tabCustoms.loadCustomsFragment(this.tabCustoms.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).getString("PA_CUSTOMS", ""));
                return;
            default:
                return;
        }
    }
}
