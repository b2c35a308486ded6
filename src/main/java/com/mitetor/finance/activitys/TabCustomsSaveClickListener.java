package com.mitetor.finance.activitys;

import android.content.Context;
import android.content.DialogInterface;

import com.mitetor.finance.data.db.CustomPriceDb;

/**
 * Deletes every ticked entry from CustomPriceDb, rewrites the saved comma-joined code and name
 * lists without those entries, and then posts 919 so the screen reloads.
 */
class TabCustomsSaveClickListener implements DialogInterface.OnClickListener {
    final Tab_Customs tabCustoms;

    TabCustomsSaveClickListener(Tab_Customs tabCustoms) {
        this.tabCustoms = tabCustoms;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The list fragment reloads from CustomPriceDb, so a deleted entry leaves it too.
        CustomPriceDb db = new CustomPriceDb(this.tabCustoms);
        // checkedItems, codes and names are indexed together, so all three must be the same
        // length.
        for (int i = 0; i < this.tabCustoms.checkedItems.length; i++) {
            if (this.tabCustoms.checkedItems[i]) {
                // Only the part after the first '|' is passed to deleteByCode. If a code has no
                // '|', indexOf gives -1 and the whole code is used.
                db.deleteByCode(this.tabCustoms.codes[i].substring(this.tabCustoms.codes[i].indexOf('|') + 1));
                // A blank entry marks a deleted item, and the rebuild loop below skips blank
                // entries.
                this.tabCustoms.codes[i] = "";
                this.tabCustoms.names[i] = "";
            }
        }
        db.close();
        String codesStr = "";
        String namesStr = "";
        // Example: codes {"a|1","b|2","c|3"} with the middle one ticked builds ",a|1,c|3".
        // replaceFirst then strips the leading comma to give "a|1,c|3". If every entry is deleted,
        // the stored value is "".
        for (int i = 0; i < this.tabCustoms.codes.length; i++) {
            if (!"".equals(this.tabCustoms.codes[i])) {
                codesStr = codesStr + "," + this.tabCustoms.codes[i];
                namesStr = namesStr + "," + this.tabCustoms.names[i];
            }
        }
        this.tabCustoms.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).edit().putString("PA_CUSTOMS", codesStr.replaceFirst(",", "")).commit();
        this.tabCustoms.getSharedPreferences("optionaldata", Context.MODE_PRIVATE).edit().putString("PA_CUSTOMS_NAME", namesStr.replaceFirst(",", "")).commit();
        // Posted after both commits, so the 919 handler reads the new list.
        this.tabCustoms.postMessage(919);
    }
}
