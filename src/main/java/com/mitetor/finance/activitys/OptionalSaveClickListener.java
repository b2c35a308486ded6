/*
 * Applies the watchlist edit dialog. Unchecked entries are joined back into comma-separated code,
 * name and exchange strings, while each checked code is deleted from CustomPriceDb. The strings
 * are saved to prefs and savedCodes, and the activity's parallel arrays and a fresh checked array
 * are rebuilt from them. The screen then either reloads prices for what remains or, if nothing
 * remains, switches to empty adapters.
 */
package com.mitetor.finance.activitys;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SimpleAdapter;

import com.mitetor.finance.R;
import com.mitetor.finance.data.db.CustomPriceDb;

import java.util.ArrayList;

class OptionalSaveClickListener implements DialogInterface.OnClickListener {
	final Tab_OptionalA activity;

	OptionalSaveClickListener(final Tab_OptionalA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final DialogInterface dialog, final int which) {
        String codesStr = "";
		String namesStr = "";
		String exStr = "";
        // Checked entries leave CustomPriceDb, which the screen reads when it opens.
        final CustomPriceDb db = new CustomPriceDb(this.activity);
        // checked must be at least as long as codes, since both are indexed by i.
        for (int i = 0; i < this.activity.codes.length; i++) {
            if (!this.activity.checked[i]) {
                // The first kept entry starts each string without a comma and later ones add one;
                // for example, keeping A and C out of A,B,C gives "A,C".
                if ("".equals(codesStr)) {
					codesStr = this.activity.codes[i];
					namesStr = this.activity.names[i];
					exStr = this.activity.exchanges[i];
				} else {
					codesStr = codesStr + "," + this.activity.codes[i];
					namesStr = namesStr + "," + this.activity.names[i];
					exStr = exStr + "," + this.activity.exchanges[i];
				}
            } else {
                db.deleteByCode(this.activity.codes[i]);
            }
        }
        // The database is closed before the preferences are written.
        db.close();

        final SharedPreferences.Editor editor = this.activity.prefs.edit();
		editor.putString("prefoptional", codesStr);
		editor.putString("prefoptionalname", namesStr);
		editor.putString("prefex", exStr);
		// The saved selection is cleared on every save, whatever was removed.
		editor.putString("optional_selected", "");
		this.activity.savedCodes = codesStr;

        if (!"".equals(codesStr)) {
            if (codesStr.indexOf(",") < 0) {
				this.activity.codes = new String[] { codesStr };
				this.activity.names = new String[] { namesStr };
				this.activity.exchanges = new String[] { exStr };
			} else {
				// Names and exchanges are split just like codes, so the three arrays stay in step
				// only while no name or exchange itself contains a comma.
				this.activity.codes = codesStr.split(",");
				this.activity.names = namesStr.split(",");
				this.activity.exchanges = exStr.split(",");
			}
			// checked is sized to the new codes, so every entry starts unchecked for the next
			// edit.
			this.activity.checked = new boolean[this.activity.codes.length];
        } else {
            // With nothing kept, all four arrays become null rather than empty.
            this.activity.codes = null;
            this.activity.names = null;
            this.activity.exchanges = null;
            this.activity.checked = null;
        }
		// commit() writes synchronously, so the new strings are stored before the dialog closes
		// and the prices reload.
		editor.commit();
		dialog.dismiss();

        if (!"".equals(this.activity.savedCodes)) {
            Tab_OptionalA.showPrices(this.activity, this.activity.savedCodes);
        } else {
            // The quick list gets a new empty adapter and priceItems is emptied. The existing
            // price adapter then reads priceItems again when notified, so it shows zero rows.
            this.activity.quickItems = new ArrayList<>();
            final SimpleAdapter disableAdapter = new SimpleAdapter(this.activity, this.activity.quickItems, R.layout.tab_price_optional_quick_item,
                    new String[] { "Name" }, new int[] { R.id.optionalDisableLabel });
            this.activity.optionalListView.setAdapter(disableAdapter);
            this.activity.priceItems = new ArrayList<>();
            // This cast requires that priceListView's adapter is an OptionalPriceAdapter.
            final OptionalPriceAdapter priceAdapter = (OptionalPriceAdapter) this.activity.priceListView.getAdapter();
            priceAdapter.notifyDataSetChanged();
        }
	}
}
