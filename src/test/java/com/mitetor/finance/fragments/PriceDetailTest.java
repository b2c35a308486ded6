/*
 * Robolectric tests of the quote detail activity PriceFA: its header, the intraday and K-line
 * chart tabs, the tick list and the custom-list button. Each test builds its own activity through
 * open() with the extras a quote board sends, then uses idleUntil to run the main looper until the
 * asynchronous loads finish. The tests check views, fragments, preferences and the custom-price
 * database, and finish with pause, stop, destroy. Chart checks draw a view into a bitmap and count
 * exact-colour pixels. State outside the activity is changed through QuoteBoardTest's quote and
 * custom-list setters.
 */
package com.mitetor.finance.fragments;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.activitys.LoginActivity;
import com.mitetor.finance.activitys.PriceFA;
import com.mitetor.finance.activitys.QuoteBoardTest;
import com.mitetor.finance.data.db.CustomPriceDb;
import com.mitetor.finance.data.db.CustomPriceOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PriceDetailTest {
	/** The extras the board sends for 黄金T+D as stored in quotes.tsv. */
	private static ActivityController<PriceFA> open() {
		// The extras are flattened key/value pairs, and every value is a String, including decimal
		// and time. The activity must therefore read them as strings.
		String[] extras = { "code", "AUTD", "name", "黄金T+D", "selected", "SGE", "ex", "SGE", "decimal", "2", "last", "382.40",
				"open", "380.00", "high", "383.50", "low", "379.20", "lastclose", "380.50", "updown", "1.90", "updownrate", "0.50",
				"time", "1715326200", "p_start", "0900", "p_middle", "1130", "p_end", "1530", "p_draw", "1" };
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceFA.class);
		// The loop steps by two, reading a key and then its value. An array of odd length would
		// throw ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		// setup() runs the whole launch sequence (create, start, resume, visible), so the views
		// and the first tab's fragment exist when open() returns.
		return Robolectric.buildActivity(PriceFA.class, intent).setup();
	}

	private static String text(PriceFA detail, int id) {
		// This throws ClassCastException if the id is not a TextView, and NullPointerException if
		// the activity has no view with that id.
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/** Draws the view into target/screens/<name>.png and counts its pixels of the colour. */
	private static int pixels(View view, String name, int color) throws Exception {
		// The bitmap takes the view's current laid-out size. A view that has not been measured has
		// width or height 0, and createBitmap then throws IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The result of mkdirs is ignored. If the directory cannot be created, the
		// FileOutputStream below throws instead.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Only exact ARGB matches are counted, so antialiased edges in a nearby shade do not
		// count. The callers therefore assert lower bounds, not exact totals.
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				count += bitmap.getPixel(x, y) == color ? 1 : 0;
		return count;
	}

	private static <T> T fragment(PriceFA detail, String tab) {
		// The unchecked cast takes its type from the caller's assignment. A wrong type shows up as
		// ClassCastException where the result is used, not here.
		return (T) detail.getSupportFragmentManager().findFragmentByTag(tab);
	}

	@Test
	public void headerFromQuoteAndIntradayChartDrawsServerBars() throws Exception {
		ActivityController<PriceFA> controller = open();
		PriceFA detail = controller.get();
		assertEquals("382.40", text(detail, R.id.tv_price_last));
		assertEquals("1.90", text(detail, R.id.tv_price_change));
		assertEquals("0.50%", text(detail, R.id.tv_price_change100));
		assertEquals("380.50", text(detail, R.id.tv_stata_lastclose));
		assertEquals("15:30:00", text(detail, R.id.tv_stata_time));
		// Fragments are looked up by their tab tag. The intraday tab is the one shown at start, so
		// its view already exists.
		View chart = ((StockDetailFragment) fragment(detail, "分时")).getView().findViewById(R.id.chart);
		// A hidden progress bar means the chart data has arrived. Reading latestQuote or drawing
		// before that would see empty data.
		idleUntil(() -> detail.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		// The bid comes from the server's quote, not from the intent extras, so it differs from
		// the 382.40 last price.
		assertEquals("381.47", ((StockDetailFragment) fragment(detail, "分时")).latestQuote.getPriceBid());
		assertTrue(pixels(chart, "PriceFA-intraday", Color.WHITE) > 50);
		controller.pause().stop().destroy();
	}

	@Test
	public void klineTabDrawsBarsOfChosenPeriodZoomsAndTogglesCrosshair() throws Exception {
		ActivityController<PriceFA> controller = open();
		PriceFA detail = controller.get();
		((FragmentTabHost) detail.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// Tab index 1 is the K-line tab. Idling lets the tab host's fragment transaction commit
		// before the fragment is looked up by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		KlineFragment kline = fragment(detail, "K线");
		// Loading is asynchronous, so the test waits for the full 100 bars. Bar 99 is the latest,
		// and its close matches the last price from the extras.
		idleUntil(() -> kline.klineList != null && kline.klineList.size() == 100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("382.40", kline.klineList.get(99).getClose());
		// Both calls write the same PNG. Each colour must appear on more than 200 pixels.
		assertTrue(pixels(kline.chartView, "PriceFA-kline", Color.RED) > 200);
		assertTrue(pixels(kline.chartView, "PriceFA-kline", Color.GREEN) > 200);

		// One zoom-out click sets the visible bar count to 36.
		detail.findViewById(R.id.btn_zoomOut).performClick();
		assertEquals(36, kline.barCount);
		detail.findViewById(R.id.btn_zoomIn).performClick();
		detail.findViewById(R.id.btn_zoomIn).performClick();
		// After two zoom-in clicks the count is 45, and a toast reports the minimum. This shows
		// the second click reached a limit instead of changing the count again.
		assertEquals(45, kline.barCount);
		assertEquals("已缩小至最小", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.btn_crosshair).performClick();
		assertTrue(kline.chartView.getChoiceline());

		detail.findViewById(R.id.btn_period).performClick();
		// Item 2 of the period dialog is the five-minute period. It reloads the list, which now
		// has 12 bars, and relabels the button.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		idleUntil(() -> kline.klineList.size() == 12);
		assertEquals("min5", kline.period);
		assertEquals("5分钟", ((Button) detail.findViewById(R.id.btn_period)).getText().toString());
		controller.pause().stop().destroy();
	}

	@Test
	public void liveQuoteUpdatesHeaderAndAddsTickRow() throws Exception {
		ActivityController<PriceFA> controller = open();
		PriceFA detail = controller.get();
		((FragmentTabHost) detail.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// Tab index 2 is the tick list. Idling commits its fragment so the list view can be found.
		shadowOf(Looper.getMainLooper()).idle();
		ListView ticks = (ListView) ((QuoteListFragment) fragment(detail, "分笔")).getView().findViewById(R.id.quote_listview);
		// This changes the quote QuoteBoardTest serves for AUTD, so the next refresh delivers a
		// new last price and time.
		QuoteBoardTest.setQuote("AUTD", "384.10", "1715327000");
		idleUntil(() -> "384.10".equals(text(detail, R.id.tv_price_last)));
		// Change = new last − lastclose: 384.10 − 380.50 = 3.60.
		assertEquals("3.60", text(detail, R.id.tv_price_change));
		// The last price is also stored in the prefs_lastprice preferences under last_price.
		assertEquals("384.10", detail.getSharedPreferences("prefs_lastprice", 0).getString("last_price", ""));
		// The new tick adds a second row, and it appears at position 0, ahead of the earlier one.
		idleUntil(() -> ticks.getAdapter().getCount() == 2);
		View row = ticks.getAdapter().getView(0, null, ticks);
		assertEquals("384.10", ((TextView) row.findViewById(R.id.fprice_text)).getText().toString());
		assertEquals("15:43:20", ((TextView) row.findViewById(R.id.time_text)).getText().toString());
		controller.pause().stop().destroy();
	}

	@Test
	public void optionalButtonAddsThenRemovesCustomAndRefusesEleventh() throws Exception {
		ActivityController<PriceFA> controller = open();
		PriceFA detail = controller.get();
		Button optional = (Button) detail.findViewById(R.id.btn_optional);
		optional.performClick();
		// After the first click the label shows "-自选", meaning the quote is now on the custom
		// list.
		assertEquals("-自选", optional.getText().toString());
		CustomPriceDb db = new CustomPriceDb(detail);
		// The stored code is the exchange and the code joined by "|". The same string is mirrored
		// into the optionaldata preferences.
		assertEquals("SGE|AUTD", db.getAllExCodes());
		assertEquals("SGE|AUTD", detail.getSharedPreferences("optionaldata", 0).getString("PA_CUSTOMS", ""));
		optional.performClick();
		assertEquals("+自选", optional.getText().toString());
		// A second click removes the entry and leaves the database empty.
		assertEquals(0, db.getCount());

		// Ten entries of three strings each (exchange, code, name) fill 30 slots. This brings the
		// custom list to its limit of ten.
		String[] ten = new String[30];
		for (int i = 0; i < 10; i++) {
			ten[3 * i] = "WGJS";
			ten[3 * i + 1] = "C" + i;
			ten[3 * i + 2] = "N" + i;
		}
		QuoteBoardTest.setCustoms(ten);
		// With ten customs already stored, the click is refused with a toast. Nothing is written,
		// and the label stays "+自选".
		optional.performClick();
		assertEquals("最多10条自选", ShadowToast.getTextOfLatestToast());
		assertFalse(db.containsCode("AUTD"));
		assertEquals("+自选", optional.getText().toString());
		// The first database is closed before a separate helper opens the same database.
		db.close();
		CustomPriceOpenHelper upgraded = new CustomPriceOpenHelper(detail);
		// Calling onUpgrade directly from version 1 to 2 must leave the custom table empty.
		upgraded.onUpgrade(upgraded.getWritableDatabase(), 1, 2);
		assertEquals(0, new CustomPriceDb(detail).getCount());
		upgraded.close();

		// The title back button starts LoginActivity and passes requestCode 10 as an int extra.
		detail.findViewById(R.id.btn_title_back).performClick();
		Intent login = shadowOf(detail).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(10, login.getIntExtra("requestCode", 0));
		controller.pause().stop().destroy();
	}
}
