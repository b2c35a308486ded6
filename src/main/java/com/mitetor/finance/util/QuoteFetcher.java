/*
 * Downloads JSON arrays over HTTP GET and maps them to model objects. fetchQuotes builds PriceData
 * quotes: it reformats prices by each item's Decimal value and computes change, percentage and
 * direction tags against the previous close. fetchPriceBars builds KData bars from raw strings
 * plus a formatted date. Both read the body only on status 200, returning an empty list otherwise,
 * and both catch network and JSON errors and return what was collected so far. getJsonString,
 * parseFloat and formatTimestamp turn missing or bad input into empty strings or zero.
 */
package com.mitetor.finance.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mitetor.finance.model.Constants;
import com.mitetor.finance.model.KData;
import com.mitetor.finance.model.PriceData;

public class QuoteFetcher {
	/**
	 * Each element's price fields must hold a number. A missing one becomes "", and parseDouble's
	 * NumberFormatException ends the list there like any other failure.
	 */
	public List<PriceData> fetchQuotes(String url) {
		List<PriceData> priceDataList = new ArrayList<PriceData>();

		HttpGet httpGet = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse respon = client.execute(httpGet);
			int code = respon.getStatusLine().getStatusCode();
			if (code == 200) {

				StringBuilder result = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(respon.getEntity().getContent()));
				// Lines are joined without separators; for JSON this is harmless, since line
				// breaks only ever sit between tokens as whitespace.
				String line = reader.readLine();
				while (line != null) {
					result.append(line);
					line = reader.readLine();
				}

				String jsonString = result.toString().trim();
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					PriceData priceData = new PriceData();
					JSONObject quoteObject = (JSONObject) jsonArray.get(i);
					priceData.setPriceQuoteTime(getJsonString(quoteObject,
							"QuoteTime"));
					priceData.setPriceNote(getJsonString(quoteObject, "Decimal"));
					// DECIMAL_4 is the fallback: a Decimal that is missing (empty) or is anything
					// outside "0" to "4", such as "5", keeps it.
					DecimalFormat futuresFormat = Constants.DECIMAL_4;
					if (priceData.getPriceNote() != null) {
						if ("0".equals(priceData.getPriceNote())) {
							futuresFormat = Constants.DECIMAL_0;
						} else if ("1".equals(priceData.getPriceNote())) {
							futuresFormat = Constants.DECIMAL_1;
						} else if ("2".equals(priceData.getPriceNote())) {
							futuresFormat = Constants.DECIMAL_2;
						} else if ("3".equals(priceData.getPriceNote())) {
							futuresFormat = Constants.DECIMAL_3;
						} else if ("4".equals(priceData.getPriceNote())) {
							futuresFormat = Constants.DECIMAL_4;
						}
					}

					priceData.setPriceName(getJsonString(quoteObject, "Name"));
					priceData.setPriceCode(getJsonString(quoteObject, "Code"));
					priceData.setPriceAmplitudeTTJ(getJsonString(quoteObject,
							"Amplitude"));

					// Each price is parsed and then stored as text in the chosen format. The
					// calculations further down read these formatted strings back, so they work on
					// the rounded values, not the raw ones.
					priceData.setPriceOpen(String.valueOf(futuresFormat.format(Double
							.parseDouble(getJsonString(quoteObject, "Open")))));
					priceData.setPriceHigh(String.valueOf(futuresFormat.format(Double
							.parseDouble(getJsonString(quoteObject, "High")))));
					priceData.setPriceLast(String.valueOf(futuresFormat.format(Double
							.parseDouble(getJsonString(quoteObject, "Last")))));
					priceData.setPriceLow(String.valueOf(futuresFormat.format(Double
							.parseDouble(getJsonString(quoteObject, "Low")))));

					priceData.setPriceLastClose(String.valueOf(futuresFormat
							.format(Double.parseDouble(getJsonString(quoteObject,
									"LastClose")))));

					priceData.setPriceBuyTTJ(String.valueOf(futuresFormat
							.format(Double.parseDouble(getJsonString(quoteObject,
									"Buy")))));
					priceData
							.setPriceSellTTJ(String.valueOf(futuresFormat
									.format(Double.parseDouble(getJsonString(
											quoteObject, "Sell")))));

					priceData.setPriceMarket(getJsonString(quoteObject, "Start"));
					priceData.setPriceCurrency(getJsonString(quoteObject,
							"Middle"));
					priceData.setPriceUnit(getJsonString(quoteObject, "End"));
					priceData.setPriceSymbol(getJsonString(quoteObject, "Draw"));

					float updown = 0;
					float percent = 0;
					float preClose = parseFloat(priceData.getPriceLastClose());
					float last = parseFloat(priceData.getPriceLast());

					// Example: LastClose 100 and Last 103 give updown 3 and percent 3. With
					// LastClose 0, updown is just Last and percent stays 0, so there is no
					// division by zero.
					updown = last - preClose;
					// 现价-昨收/昨收
					if (preClose > 0) {
						percent = (last - preClose) / preClose * 100;
					}

					priceData.setPriceUpdown(String.valueOf(futuresFormat.format(updown)));
					priceData.setPriceUpdownPercent(String.valueOf(Constants.DECIMAL_2
							.format(percent)));

					// 0 = up, 1 = down, 2 = unchanged
					int upDown = 0;
					if (updown > 0) {
						upDown = 0;
					} else if (updown < 0) {
						upDown = 1;
					} else {
						upDown = 2;
					}

					// The one direction tag goes to all six of these setters unchanged. Open, high
					// and low get their own tags below by the same 0/1/2 rule, each compared with
					// the previous close.
					priceData.setPriceRank(upDown);
					priceData.setPriceSeq(upDown);
					priceData.setPriceVolume(upDown);
					priceData.setPriceCount(upDown);
					priceData.setPriceHoldings(upDown);
					priceData.setPriceDepth(upDown);

					// preClose is a float from parseFloat while open is a double, so the
					// comparison widens preClose. For a price such as 0.1, the widened float is
					// slightly above the double, so equal text can yield tag 1 instead of 2.
					double open = Double.parseDouble(priceData.getPriceOpen());
					int openTag = 0;
					if (open > preClose) {
						openTag = 0;
					} else if (open < preClose) {
						openTag = 1;
					} else {
						openTag = 2;
					}
					priceData.setPriceLotSize(openTag);
					priceData.setPriceMargin(openTag);

					double high = Double.parseDouble(priceData.getPriceHigh());
					int highTag = 0;
					if (high > preClose) {
						highTag = 0;
					} else if (high < preClose) {
						highTag = 1;
					} else {
						highTag = 2;
					}
					priceData.setPriceSpread(highTag);
					priceData.setPriceLeverage(highTag);

					double low = Double.parseDouble(priceData.getPriceLow());
					int lowTag = 0;
					if (low > preClose) {
						lowTag = 0;
					} else if (low < preClose) {
						lowTag = 1;
					} else {
						lowTag = 2;
					}
					priceData.setPriceRatio(lowTag);
					priceData.setPriceTier(lowTag);

					priceDataList.add(priceData);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return priceDataList;
	}

	public List<KData> fetchPriceBars(String url) {
		List<KData> list = new ArrayList<KData>();
		HttpGet httpGet = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse respon = client.execute(httpGet);
			int code = respon.getStatusLine().getStatusCode();
			if (code == 200) {

				StringBuilder result = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(respon.getEntity().getContent()));
				String line = reader.readLine();
				while (line != null) {
					result.append(line);
					line = reader.readLine();
				}

				// Unlike fetchQuotes, the body is not trimmed and no number is parsed, so values
				// stay exactly as the server sent them and a non-numeric one is never an error
				// here.
				String jsonString = result.toString();
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					KData priceBar = new KData();
					JSONObject quoteObject = (JSONObject) jsonArray.get(i);
					priceBar.setTimeLong(getJsonString(quoteObject, "UpdateTime"));
					// A missing UpdateTime arrives as "", which becomes "000" and parses as 0, so
					// the epoch is formatted rather than an empty date.
					priceBar.setDate(formatTimestamp(priceBar.getTimeLong()));

					priceBar.setClose(getJsonString(quoteObject, "Close"));
					priceBar.setOpen(getJsonString(quoteObject, "Open"));
					priceBar.setHigh(getJsonString(quoteObject, "High"));
					priceBar.setLow(getJsonString(quoteObject, "Low"));
					priceBar.setVolume(getJsonString(quoteObject, "Volume"));
					priceBar.setAverage(getJsonString(quoteObject, "Average"));

					list.add(priceBar);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	private String getJsonString(JSONObject object, String tag) {
		String result = "";
		try {
			result = object.getString(tag);
		} catch (JSONException e) {
			// missing field: keep the empty string
		}
		return result;
	}

	/**
	 * Returns 0 for null, empty or non-numeric text, because Float.valueOf throws on each and
	 * every exception is caught; a real price of 0 looks the same as a bad one.
	 */
	public float parseFloat(String string) {
		float price = 0;
		try {
			price = Float.valueOf(string);
		} catch (Exception exception) {
			// not a number: keep 0
		}
		return price;
	}

	public String formatTimestamp(String timestamp) {
		String date = "";
		try {
			SimpleDateFormat MDYHMS = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			MDYHMS.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			// The timestamp is in seconds, and appending "000" multiplies it by 1000 as text, so
			// "12" becomes 12000 ms. Non-numeric input throws, leaving the empty string.
			long timestampLong = Long.valueOf(timestamp + "000");
			date = MDYHMS.format(new Date(timestampLong));
		} catch (Exception e) {
			// invalid timestamp: keep the empty string
		}
		return date;
	}
}
