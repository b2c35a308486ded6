/*
 * Callback through which the quote board passes every field of an opened row to its host as
 * strings, from code and name through prices, change and time.
 */
package com.mitetor.finance.fragments;

/**
 * Implemented by the activities hosting QuoteListFragment2: a row of the board was opened.
 */
public interface ProgressListener {
	public void openPriceDetail(String code, String name, String selected, String ex, String decimal,
			String last, String open, String high, String low, String lastClose, String upDown,
			String upDownRate, String time, String pStart, String pMiddle, String pEnd, String pDraw);
}
