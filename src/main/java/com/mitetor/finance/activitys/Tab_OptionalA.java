/*
 * Reads the saved entries from CustomPriceDb once in onCreate into the parallel arrays codes,
 * names and exchanges, then starts OptionalLoadTask with the comma-joined codes. loadPriceData
 * fills priceDataList, and refreshData turns it into the row maps of the name and price lists.
 * refreshing is set in onResume and cleared in onPause around each OptionalPollThread. With no
 * saved rows, status 918 goes to OptionalHandler instead of a load.
 */
package com.mitetor.finance.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.mitetor.finance.R;
import com.mitetor.finance.data.db.CustomPriceDb;
import com.mitetor.finance.model.Constants;
import com.mitetor.finance.model.PriceData;
import com.mitetor.finance.util.CryptoUtil;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NewsUtils;
import com.mitetor.finance.util.QuoteFetcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自选行情: the entries that "+自选" in PriceFA stores in CustomPriceDb (code, name and market key,
 * one of selectedValues), their names on the left and prices on the right, reloaded every 10 s
 * while shown; the edit button deletes checked entries.
 */
public class Tab_OptionalA extends ActionBarActivity {
	LayoutInflater inflater;
	/**
	 * priceItems and quickItems are built in step, so position i in both lists refers to the same
	 * quote.
	 */
	List<Map<String, String>> priceItems = new ArrayList<Map<String, String>>();
	List<Map<String, String>> quickItems = new ArrayList<Map<String, String>>();
	List<PriceData> priceDataList = new ArrayList<PriceData>();
	/**
	 * Filled from one cursor, so index i of each array is one entry; all three stay null when the
	 * database is empty.
	 */
	String[] codes, names, exchanges;
	String[] selectedValues = { "JZCEC", "SGE", "WGJS", "LME", "COMEX", "WH", "NYMEX", "IPE", "GJZS", "NYBOT",
			"PMEC", "HBOT", "DYYCE", "BJBCE", "YRDCE", "SZPEC", "BPEX", "XMPEX", "CCDPT", "HNCEC", "JZMEX",
			"QDGJ", "HXCE", "HFCE" };
	/**
	 * One flag per code, reset to all false each time the delete dialog opens.
	 */
	boolean[] checked;
	String savedCodes;
	/**
	 * volatile because OptionalPollThread, which is given this activity, runs on another thread
	 * while the UI thread changes this flag.
	 */
	volatile boolean refreshing;
	SharedPreferences prefs;
	final Handler handler = new OptionalHandler(this);
	int[] rowColors = { 0xE1151515, 0xE10F0F0F };
	/**
	 * Indexed by a price note of 0 to 4 in refreshData.
	 */
	private DecimalFormat[] formats = { Constants.DECIMAL_0, Constants.DECIMAL_1, Constants.DECIMAL_2, Constants.DECIMAL_3,
			Constants.DECIMAL_4 };
	QuoteFetcher parser = new QuoteFetcher();
	ListView optionalListView;
	ListView priceListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_price_optional);
		inflater = LayoutInflater.from(this);
		prefs = getSharedPreferences("optionaldata", Context.MODE_PRIVATE);
		CustomPriceDb db = new CustomPriceDb(this);
		Cursor cursor = db.queryAll();
		if (cursor.getCount() > 0) {
			codes = new String[cursor.getCount()];
			names = new String[codes.length];
			exchanges = new String[codes.length];
			checked = new boolean[codes.length];
			// The arrays are sized from getCount and filled in cursor order, one index per
			// moveToNext.
			for (int i = 0; cursor.moveToNext(); i++) {
				codes[i] = cursor.getString(cursor.getColumnIndex("code"));
				names[i] = cursor.getString(cursor.getColumnIndex("codename"));
				exchanges[i] = cursor.getString(cursor.getColumnIndex("ex"));
			}
		}
		// Codes {"AU", "AG"} give "AU,AG"; no rows give the empty string.
		savedCodes = codes == null ? "" : TextUtils.join(",", codes);
		cursor.close();
		db.close();
		optionalListView = (ListView) findViewById(R.id.optional_name_list);
		priceListView = (ListView) findViewById(R.id.optional_price_list);
		priceListView.setAdapter(new OptionalPriceAdapter(this));
		priceListView.setOnItemClickListener(new OptionalItemClickListener(this));
		optionalListView.setOnItemClickListener(new OptionalItemClickListener(this));
		findViewById(R.id.optional_back).setOnClickListener(new OptionalBackClickListener(this));
		findViewById(R.id.optional_edit).setOnClickListener(new OptionalEditClickListener(this));
		// With no saved entries, status 918 goes to the handler and no load starts.
		if (codes == null) {
			sendStatusMessage(this, 918);
		} else {
			showPrices(this, savedCodes);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set before OptionalPollThread starts; a new thread is started on each resume.
		refreshing = true;
		new OptionalPollThread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		refreshing = false;
	}

	static void showPrices(Tab_OptionalA act, String codes) {
		// The thread pool lets this load run alongside other AsyncTasks instead of queuing on the
		// default serial executor.
		new OptionalLoadTask(act).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, codes);
	}

	static void sendStatusMessage(Tab_OptionalA act, int what) {
		act.handler.sendEmptyMessage(what);
	}

	/**
	 * Runs on the load task's thread: asks custom.php for the "market|code" pairs of the list.
	 */
	void loadPriceData(String codeList) {
		String[] list = codeList.split(",");
		String pairs = "";
		// Pairs list[i] with exchanges[i], so codeList must list the codes in saved order. For
		// example, "AU,AG" with SGE and LME gives ",SGE|AU,LME|AG", which is sent as
		// "SGE%7CAU,LME%7CAG" after the leading comma is dropped.
		for (int i = 0; i < list.length; i++) {
			pairs += "," + exchanges[i] + "|" + list[i];
		}
		String time = NewsUtils.currentUnixTime(this);
		// The key is CryptoUtil.digest of "custom", NewsUtils.lastSix of the same time and two
		// fixed strings, so it follows the time value that is sent.
		String url = "http://market.example/custom.php?excode=custom&code=" + pairs.substring(1).replace("|", "%7C")
				+ "&time=" + time + "&token=" + "YOUR_API_TOKEN" + "&key="
				+ CryptoUtil.digest("custom" + NewsUtils.lastSix(time) + "YOUR_API_TOKEN" + "YOUR_KEY_SALT");
		// Replaces priceDataList whole; the optional_selected preference goes along, and it is
		// empty when never stored.
		priceDataList = new NetworkService().fetchQuotes(url, codeList, prefs.getString("optional_selected", ""));
	}

	/**
	 * Rebuilds both lists from priceDataList.
	 */
	void refreshData() {
		priceItems = new ArrayList<Map<String, String>>();
		quickItems = new ArrayList<Map<String, String>>();
		for (PriceData pd : priceDataList) {
			// A note of one digit from 0 to 4 picks formats[n], so "2" picks formats[2]; any other
			// note, such as "5" or "", uses DECIMAL_4.
			DecimalFormat format = pd.getPriceNote().matches("[0-4]") ? formats[Integer.parseInt(pd.getPriceNote())] : Constants.DECIMAL_4;
			Map<String, String> item = new HashMap<String, String>();
			item.put("Code", pd.getPriceCode());
			item.put("Last", pd.getPriceLast());
			item.put("Open", pd.getPriceOpen());
			item.put("High", pd.getPriceHigh());
			item.put("Low", pd.getPriceLow());
			item.put("LastClose", pd.getPriceLastClose());
			// The change uses the note's format and the percentage always uses DECIMAL_2, both
			// after parser.parseFloat.
			item.put("UpDown", format.format(parser.parseFloat(pd.getPriceUpdown())));
			item.put("UpDownRate", Constants.DECIMAL_2.format(parser.parseFloat(pd.getPriceUpdownPercent())));
			item.put("TurnOver", pd.getPriceTurnover());
			priceItems.add(item);
			Map<String, String> quick = new HashMap<String, String>();
			quick.put("Name", pd.getPriceName());
			quickItems.add(quick);
		}
		// The name list gets a new adapter on each refresh, while the price list keeps its adapter
		// and is only notified.
		optionalListView.setAdapter(new StripedSimpleAdapter(this, this, quickItems, R.layout.tab_price_optional_quick_item,
				new String[] { "Name" }, new int[] { R.id.optionalDisableLabel }));
		((OptionalPriceAdapter) priceListView.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * The delete dialog: checked entries are dropped by OptionalSaveClickListener.
	 */
	void showDeleteDialog() {
		// A new all-false array sized to codes, so no entry starts checked; codes must be
		// non-null, which OptionalEditClickListener checks before calling.
		checked = new boolean[codes.length];
		new AlertDialog.Builder(this).setTitle("要删除的自选行情")
				.setMultiChoiceItems(names, checked, new OptionalMultiChoiceListener(this))
				.setPositiveButton("删除", new OptionalSaveClickListener(this))
				.setNegativeButton("取消", new DialogDismissClickListener(this)).show();
	}
}
