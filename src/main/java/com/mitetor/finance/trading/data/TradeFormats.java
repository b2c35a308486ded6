/*
 * Shared formats with one decimal for units and two for prices; for example, 3 prints as 3.0 and
 * 3.00.
 */
package com.mitetor.finance.trading.data;

import java.text.DecimalFormat;

public class TradeFormats {
	public static final DecimalFormat unitsFormat = new DecimalFormat("0.0");
	public static final DecimalFormat priceFormat = new DecimalFormat("0.00");
}
