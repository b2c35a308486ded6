/*
 * Checks one snapshot of price alerts per intent on the IntentService worker thread. It builds one
 * quote request for every alert code, fetches the quotes through QuoteFetcher, and matches each
 * alert to the quote with the same code, ignoring case. The first condition met, in the order
 * above, below, then absolute percent change, sends a broadcast and ends the request. So at most
 * one alert fires per intent, and later alerts wait for the next tick.
 */
package com.mitetor.finance.services;

import android.app.IntentService;
import android.content.Intent;

import com.mitetor.finance.model.AlertPrice;
import com.mitetor.finance.model.PriceData;
import com.mitetor.finance.util.CryptoUtil;
import com.mitetor.finance.util.NewsUtils;
import com.mitetor.finance.util.QuoteFetcher;

import java.util.ArrayList;

public class ChargeAlertPriceIS extends IntentService {

	private ArrayList<AlertPrice> alertList;

	private ArrayList<PriceData> priceList;

	private String name;

	public ChargeAlertPriceIS() {
		super("ChargeAlertPriceIS");
	}

	public ChargeAlertPriceIS(String name) {
		super(name);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHandleIntent(Intent intent) {
		// The list comes from the extras that AlertPriceHandler put under "list".
		alertList = (ArrayList<AlertPrice>) intent.getExtras().getSerializable(
				"list");

		// Builds ",key|code" per alert, e.g. (k1,A),(k2,B) give ",k1|A,k2|B". The leading comma is
		// removed when the string is inserted below.
		StringBuilder strBuilder = new StringBuilder();
		for (AlertPrice alert : alertList) {
			strBuilder.append("," + alert.getKey() + "|" + alert.getCode());
		}

		String strTime = NewsUtils.currentUnixTime(getApplicationContext());
		String nativeUrl = "http://htmmarket.fx678.com/custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token=YOUR_MARKET_TOKEN&key=PA_KEY";
		// "|" is replaced only after the codes are inserted, so "k1|A,k2|B" becomes
		// "k1%7CA,k2%7CB" in the query. The key parameter is a digest over a fixed prefix,
		// NewsUtils.lastSix of the same time string, and fixed values, so time and key must agree.
		nativeUrl = nativeUrl.replaceFirst("PA_CUSTOMS",
				strBuilder.toString().replaceFirst(",", ""))
				.replace("|", "%7C")
				.replaceFirst("PA_TIME", strTime)
				.replaceFirst(
						"PA_KEY",
						CryptoUtil
								.digest("custom" + NewsUtils.lastSix(strTime)
										+ "YOUR_MARKET_TOKEN" + "YOUR_MARKET_KEY"));

		QuoteFetcher parser = new QuoteFetcher();
		priceList = (ArrayList<PriceData>) parser.fetchQuotes(nativeUrl);

		// Outer loop over alerts, inner loop over quotes. Prices and change percent are parsed
		// from strings, so a non-numeric quote throws and ends the request.
		for (int i = 0; i < alertList.size(); i++) {
			AlertPrice alert = alertList.get(i);
			for (int j = 0; j < priceList.size(); j++) {
				PriceData priceData = priceList.get(j);
				if (alert.getCode().equalsIgnoreCase(priceData.getPriceCode())) {
					String last = priceData.getPriceLast();
					Double lastPrice = Double.parseDouble(last);
					float chang100 = Float.parseFloat(priceData
							.getPriceUpdownPercent());
					if (alert.getAlertAboveState()) {
						String alertAbove = alert.getAlertAbove();
						Double aboveNum = Double.parseDouble(alertAbove);
						// Inclusive check: with a threshold of 10.5, a last price of 10.5 already
						// sends type 0. The below check sends type 1 in the same way.
						if (lastPrice.doubleValue() == aboveNum.doubleValue() || lastPrice > aboveNum) {
							sendAlertBroadcast(0, last, "" + chang100,
									alertAbove, priceData, alert);
							return;
						}
					}
					if (alert.getAlertBelowState()) {
						String alertBelow = alert.getAlertBelow();
						Double belowNum = Double.parseDouble(alertBelow);
						if (lastPrice.doubleValue() == belowNum.doubleValue() || lastPrice < belowNum) {
							sendAlertBroadcast(1, last, "" + chang100,
									alertBelow, priceData, alert);
							return;
						}
					}
					if (alert.getAlertChange100State()) {
						String alertChange100 = alert.getAlertChange100();
						Double alertChange100Num = Double
								.parseDouble(alertChange100);
						// Only the size of the change counts: -3.2 becomes 3.2 and fires against a
						// threshold of 3, since the test is strictly greater. The broadcast
						// carries this absolute value.
						if (chang100 < 0) {
							chang100 = -chang100;
						}
						if (chang100 > alertChange100Num) {
							sendAlertBroadcast(2, last, "" + chang100,
									alertChange100, priceData, alert);
							return;
						}

					}

				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		alertList = null;
		name = null;
		priceList = null;
	}

	/**
	 * type is 0 for above, 1 for below, 2 for change. The keys "alertprice" (threshold text) and
	 * "alertPrice" (the AlertPrice object) differ only by case, so receivers must use the exact
	 * key.
	 */
	private void sendAlertBroadcast(int type, String last, String chang100,
			String alertPrice, PriceData priceData, AlertPrice alert) {
		Intent alertIntent = new Intent();
		alertIntent.setAction("com.mitetor.finance.broadcastreceiver.APR");
		alertIntent.putExtra("alerttype", type);
		alertIntent.putExtra("last", last);
		alertIntent.putExtra("chang100", chang100);
		alertIntent.putExtra("alertprice", alertPrice);
		alertIntent.putExtra("time", priceData.getPriceQuoteTime());
		alertIntent.putExtra("alertPrice", alert);
		alertIntent.putExtra("priceData", priceData);
		sendBroadcast(alertIntent);

	}

}
