/*
 * Looks markets up by index in two string arrays that must be aligned and of equal length, and
 * stores the chosen index in preferences. Every call re-reads the resources or preferences.
 */
package com.mitetor.finance.trading.data;

import android.content.Context;

import com.mitetor.finance.R;

/**
 * The markets one can trade on (arrays trade_market_codes and trade_market_names) and the one
 * last chosen, kept in prefs tlogin_config.
 */
public class MarketConfig {
	public static int getCount(Context context) {
		return context.getResources().getStringArray(R.array.trade_market_codes).length;
	}

	public static String getCode(Context context, int i) {
		return context.getResources().getStringArray(R.array.trade_market_codes)[i];
	}

	public static String getName(Context context, int i) {
		return context.getResources().getStringArray(R.array.trade_market_names)[i];
	}

	public static int getSelectedIndex(Context context) {
		// Defaults to 0, the first market, when nothing has been stored.
		return context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).getInt("market_index", 0);
	}

	public static void setSelectedIndex(Context context, int index) {
		context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit().putInt("market_index", index).commit();
	}
}
