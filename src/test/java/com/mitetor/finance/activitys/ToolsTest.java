/*
 * Drives the ETF price pages, the brand gold-shop price lists and the currency converter through
 * Robolectric, and checks the exact text, colours and drawables their list rows show. The helpers
 * build fresh row views straight from each list's adapter and wait on row counts, because every
 * screen fills its list asynchronously from the stub server. Tests that rewrite a stub feed keep
 * its original rows and write them back in a finally block, so later tests see the stored feed.
 * The converter tests go through a fixed order: wait for 21 rate rows, click a row to open the
 * calculator dialog, then type an amount.
 */
package com.mitetor.finance.activitys;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class ToolsTest {
	/**
	 * Builds a new row view with no convertView, so each call shows what the adapter binds for
	 * that position alone, with no state carried over from a recycled view.
	 */
	private static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Waits through idleUntil until the adapter exists and holds exactly count rows; a list that
	 * settles on any other count never meets the condition.
	 */
	private static void awaitRows(ListView list, int count) throws InterruptedException {
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
	}

	/**
	 * Finds the pager page whose "position" argument matches and returns its lv_etf list; if no
	 * page carries that position it fails with an AssertionError naming it.
	 */
	private static ListView etfList(ETFView etf, int position) {
		for (Fragment page : etf.getSupportFragmentManager().getFragments())
			if (page.getArguments().getInt("position") == position)
				return (ListView) page.getView().findViewById(R.id.lv_etf);
		throw new AssertionError("no page " + position);
	}

	/**
	 * Sends one down, move, up gesture within 200 ms that drags from y 10 to y 400 at x 50, a 390
	 * px downward pull from near the top of the list, which sets off pull-to-refresh.
	 */
	private static void pullDown(View list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	@Test
	public void etfPagesGoldAndSilverThenPullRefreshes() throws Exception {
		StubServer server = StubServer.start();
		List<String[]> stored = server.rows("etf.tsv");
		try {
			ETFView etf = Robolectric.buildActivity(ETFView.class).setup().get();
			ListView gold = etfList(etf, 0), silver = etfList(etf, 1);
			// Gold is page 0 with three rows; the amplitude 2.88 equals the latest price 833.33
			// minus the previous 830.45.
			awaitRows(gold, 3);
			assertEquals("2024-05-06", text(gold, 0, R.id.tvTime));
			assertEquals("833.33", text(gold, 0, R.id.tvPval));
			assertEquals("830.45", text(gold, 0, R.id.tvPreval));
			assertEquals("2.88", text(gold, 0, R.id.tvAmplitude));
			// The silver page gets its rows only after its tab is clicked, so its row count is
			// awaited after the click.
			etf.findViewById(R.id.index2).performClick();
			awaitRows(silver, 2);
			assertEquals("13180.75", text(silver, 0, R.id.tvPval));
			assertEquals("-49.71", text(silver, 1, R.id.tvAmplitude));

			// Appends a newer gold row to a copy of the stored rows, so the original list is still
			// there to restore.
			List<String[]> more = new ArrayList<String[]>(stored);
			more.add(new String[] { "AU", "2024-05-07", "836.00" });
			server.writeRows("etf.tsv", more);
			ListAdapter before = gold.getAdapter();
			pullDown(gold);
			// Waits until the adapter is a different instance, since the refresh swaps in a new
			// adapter; afterwards the new row comes first, and 836.00 − 833.33 gives the amplitude
			// 2.67.
			idleUntil(() -> gold.getAdapter() != before);
			assertEquals(4, gold.getAdapter().getCount());
			assertEquals("2024-05-07", text(gold, 0, R.id.tvTime));
			assertEquals("2.67", text(gold, 0, R.id.tvAmplitude));
		} finally {
			server.writeRows("etf.tsv", stored);
		}
	}

	@Test
	public void etfFeedMissingShowsLoadFailure() throws Exception {
		StubServer server = StubServer.start();
		List<String[]> stored = server.rows("etf.tsv");
		try {
			// An empty feed must end in the load-failure toast rather than an empty list.
			server.writeRows("etf.tsv", new ArrayList<String[]>());
			Robolectric.buildActivity(ETFView.class).setup();
			idleUntil(() -> "数据加载失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			server.writeRows("etf.tsv", stored);
		}
	}

	@Test
	public void brandOpensItsShopPrices() throws Exception {
		GoldPriceSelectA select = Robolectric.buildActivity(GoldPriceSelectA.class).setup().get();
		ListView brands = (ListView) select.findViewById(R.id.hangqing_item_listview);
		awaitRows(brands, 3);
		assertEquals("老凤祥", text(brands, 1, R.id.slvtext));
		// Clicking brand row 0 must start a shop screen with selectedid "1"; that Intent is then
		// used to build GoldShopA.
		brands.performItemClick(null, 0, 0);
		Intent opened = shadowOf(select).getNextStartedActivity();
		assertEquals("1", opened.getStringExtra("selectedid"));

		GoldShopA shop = Robolectric.buildActivity(GoldShopA.class, opened).setup().get();
		assertEquals("周大福", ((TextView) shop.findViewById(R.id.title_text)).getText().toString());
		ListView prices = (ListView) shop.findViewById(R.id.gold_price_list);
		awaitRows(prices, 2);
		View rise = prices.getAdapter().getView(0, null, prices), fall = prices.getAdapter().getView(1, null, prices);
		assertEquals("黄金", ((TextView) rise.findViewById(R.id.item_gp_tv_pname)).getText().toString());
		// Row 0 (a rise) shows its price in red with degree "-", and row 1 (a fall) shows its
		// price in green.
		assertEquals(Color.RED, ((TextView) rise.findViewById(R.id.item_gp_tv_pprice)).getCurrentTextColor());
		assertEquals("-", ((TextView) rise.findViewById(R.id.item_gp_tv_pdegree)).getText().toString());
		assertEquals("05-06 10:30", ((TextView) rise.findViewById(R.id.item_gp_tv_pupdatetime)).getText().toString());
		assertEquals("338", ((TextView) fall.findViewById(R.id.item_gp_tv_pprice)).getText().toString());
		assertEquals(Color.GREEN, ((TextView) fall.findViewById(R.id.item_gp_tv_pprice)).getCurrentTextColor());
		assertEquals("950", ((TextView) fall.findViewById(R.id.item_gp_tv_pdegree)).getText().toString());

		brands.performItemClick(null, 1, 0);
		GoldShopA plain = Robolectric.buildActivity(GoldShopA.class, shadowOf(select).getNextStartedActivity()).setup().get();
		ListView unchanged = (ListView) plain.findViewById(R.id.gold_price_list);
		awaitRows(unchanged, 2);
		// Passes row 1's view as convertView for row 0, so the price must be set back to #333333
		// even on a recycled view.
		View reused = unchanged.getAdapter().getView(0, unchanged.getAdapter().getView(1, null, unchanged), unchanged);
		assertEquals("560", ((TextView) reused.findViewById(R.id.item_gp_tv_pprice)).getText().toString());
		assertEquals(Color.parseColor("#333333"), ((TextView) reused.findViewById(R.id.item_gp_tv_pprice)).getCurrentTextColor());
	}

	private static ListView converterRates(CurrencyConverterA converter) throws InterruptedException {
		ListView rates = (ListView) converter.findViewById(R.id.price_life_list);
		// All converter tests depend on the rate list settling at exactly 21 rows before any row
		// is clicked.
		awaitRows(rates, 21);
		return rates;
	}

	/**
	 * Clicking a rate row opens the calculator as the newest dialog, which ShadowDialog returns.
	 */
	private static Dialog openCalculator(ListView rates, int position) {
		rates.performItemClick(null, position, 0);
		return ShadowDialog.getLatestDialog();
	}

	private static String typeAmount(Dialog calculator, String amount) {
		((EditText) calculator.findViewById(R.id.calc_input)).setText(amount);
		// Runs the main looper so the work the text change sets off has finished before the result
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) calculator.findViewById(R.id.calc_result)).getText().toString();
	}

	@Test
	public void converterListsRatesAndCalculatorRecomputesEveryRow() throws Exception {
		CurrencyConverterA converter = Robolectric.buildActivity(CurrencyConverterA.class).setup().get();
		ListView rates = converterRates(converter);
		assertEquals("美元", text(rates, 0, R.id.cccurrency_name));
		// The rate 14.08 agrees with 10000 / 710.23 rounded to two places.
		assertEquals("710.23", text(rates, 0, R.id.cccurrency_rmb));
		assertEquals("14.08", text(rates, 0, R.id.cccurrency_rate));
		assertEquals("2159.83", text(rates, 5, R.id.cccurrency_rate));
		ImageView flag = (ImageView) rates.getAdapter().getView(5, null, rates).findViewById(R.id.cccurrency_flag);
		assertEquals(R.drawable.jpy, shadowOf(flag.getDrawable()).getCreatedFromResId());

		// Typing in the calculator opened on row 0 changes every row: the yen row then shows 200
		// with 9.26 RMB, which is 200 × (100 / 2159.83) rounded.
		Dialog calculator = openCalculator(rates, 0);
		assertEquals("1420.45", typeAmount(calculator, "200"));
		assertEquals("200", text(rates, 5, R.id.cccurrency_money));
		assertEquals("9.26", text(rates, 5, R.id.cccurrency_rmb));
		assertEquals("1420.45", text(rates, 0, R.id.cccurrency_rmb));
	}

	@Test
	public void converterListsRatesUnderCommaLocaleAndThoseBeforeAZeroRate() throws Exception {
		Locale locale = Locale.getDefault();
		StubServer server = StubServer.start();
		List<String[]> stored = server.rows("rmb_rates.tsv");
		try {
			// Under a German locale, where a comma is the decimal mark, the full 21 rows must
			// still load; the locale is set back right after and again in finally.
			Locale.setDefault(Locale.GERMANY);
			converterRates(Robolectric.buildActivity(CurrencyConverterA.class).setup().get());
			Locale.setDefault(locale);
			List<String[]> rows = new ArrayList<String[]>(stored);
			// Putting a row with rate "0" at index 5 means only the five rows before it are
			// listed.
			rows.add(5, new String[] { "VND", "越南盾", "100", "0" });
			server.writeRows("rmb_rates.tsv", rows);
			ListView rates = (ListView) Robolectric.buildActivity(CurrencyConverterA.class).setup().get().findViewById(R.id.price_life_list);
			awaitRows(rates, 5);
			assertEquals("美元", text(rates, 0, R.id.cccurrency_name));
		} finally {
			Locale.setDefault(locale);
			server.writeRows("rmb_rates.tsv", stored);
		}
	}

	@Test
	public void swappedCalculatorConvertsFromRmbUntilRefresh() throws Exception {
		CurrencyConverterA converter = Robolectric.buildActivity(CurrencyConverterA.class).setup().get();
		ListView rates = converterRates(converter);
		Dialog calculator = openCalculator(rates, 0);
		// After a swap the input is RMB: 1000 RMB gives 140.80, i.e. 1000 × 14.08 / 100, and the
		// yen row gives 21598.30, i.e. 1000 × 2159.83 / 100.
		calculator.findViewById(R.id.calc_swap).performClick();
		assertEquals("140.80", typeAmount(calculator, "1000"));
		assertEquals("1000", text(rates, 5, R.id.cccurrency_rmb));
		assertEquals("21598.30", text(rates, 5, R.id.cccurrency_money));

		// The update button brings the rows back to their default amount of 100, and the next
		// calculator opens with that amount in the original direction, so 1000 yen gives 46.30.
		converter.findViewById(R.id.update).performClick();
		idleUntil(() -> "100".equals(text(rates, 5, R.id.cccurrency_money)));
		calculator = openCalculator(rates, 5);
		assertEquals("100", ((EditText) calculator.findViewById(R.id.calc_input)).getText().toString());
		assertEquals("46.30", typeAmount(calculator, "1000"));
	}
}
