/*
 * Wraps the split fields of one history line and names them by position. Values stay strings, and
 * a line with fewer than 13 fields throws on the getters past its end.
 */
package com.mitetor.finance.trading.data;

/**
 * One closed trade of the history, the fields of one server line in their order.
 */
public class TradeRecord {
	private final String[] fields;

	public TradeRecord(String[] fields) {
		// The array is kept as given, not copied.
		this.fields = fields;
	}

	public String getId() {
		return fields[0];
	}

	public String getTradeId() {
		return fields[1];
	}

	public String getTicketId() {
		return fields[2];
	}

	public String getOrderType() {
		return fields[3];
	}

	public String getCloseTime() {
		return fields[4];
	}

	public String getCode() {
		return fields[5];
	}

	public String getBuySell() {
		return fields[6];
	}

	public String getUnits() {
		return fields[7];
	}

	public String getOpenPrice() {
		return fields[8];
	}

	public String getClosePrice() {
		return fields[9];
	}

	public String getProfitLoss() {
		return fields[10];
	}

	public String getCommission() {
		return fields[11];
	}

	public String getKeepPrice() {
		return fields[12];
	}
}
