/*
 * Looks up a market's code arrays through resource names built at run time from the market code.
 */
package com.mitetor.finance.trading.helper;

import android.content.Context;

/**
 * The codes traded on a market and their names, index-aligned, "all" first (arrays
 * trade_codes_<market> and trade_code_names_<market>).
 */
public class TradeCodes {
	public static String[] getCodes(Context context, String market) {
		return array(context, "trade_codes_" + market);
	}

	public static String[] getCodeNames(Context context, String market) {
		return array(context, "trade_code_names_" + market);
	}

	private static String[] array(Context context, String name) {
		// getIdentifier returns 0 for an unknown market, and getStringArray then throws
		// Resources.NotFoundException.
		return context.getResources().getStringArray(
				context.getResources().getIdentifier(name, "array", context.getPackageName()));
	}
}
