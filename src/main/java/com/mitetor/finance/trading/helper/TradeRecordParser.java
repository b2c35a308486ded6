/*
 * Splits one line on literal pipes into a record.
 */
package com.mitetor.finance.trading.helper;

import com.mitetor.finance.trading.data.TradeRecord;

/**
 * Reads one history line: id|tradeId|ticketId|orderType|closeTime|code|buySell|units|openPrice|
 * closePrice|profitLoss|commission|keepPrice.
 */
public class TradeRecordParser {
	public TradeRecord parse(String line) {
		// The limit of 13 keeps empty trailing fields and leaves any extra pipes inside the last
		// field.
		return new TradeRecord(line.split("\\|", 13));
	}
}
