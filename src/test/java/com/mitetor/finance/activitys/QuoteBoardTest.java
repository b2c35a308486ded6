/*
 * Tests the quote board Tab_PriceListA, the custom and optional instrument lists, and how they
 * lead to the price detail PriceFA. Quotes come from quotes.tsv on the server that
 * StubServer.start() returns. setQuote rewrites rows of that file so that the server sends the new
 * values to subscribed sessions, and setCustoms seeds the custom-instrument database;
 * PriceAlertTest uses both. Each board shows names and prices in two separate lists whose
 * positions line up, and rows and cell read them through their adapters.
 */
package com.mitetor.finance.activitys;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.data.db.CustomPriceDb;
import com.mitetor.finance.data.model.CustomPrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class QuoteBoardTest {
	/**
	 * Changes a stored quote on the running server, which sends it to the UDP subscribers (after a
	 * pause that lets a session just started subscribe).
	 */
	public static void setQuote(String code, String last, String time) throws Exception {
		Thread.sleep(300);
		StubServer server = StubServer.start();
		List<String[]> rows = server.rows("quotes.tsv");
		// Column 1 holds the code, column 4 the time and column 8 the last price. Every row with
		// that code is changed, and nothing here restores the old values.
		for (String[] row : rows)
			if (row[1].equals(code)) {
				row[4] = time;
				row[8] = last;
			}
		server.writeRows("quotes.tsv", rows);
	}

	public static void setCustoms(String... exCodeName) {
		CustomPriceDb db = new CustomPriceDb(RuntimeEnvironment.getApplication());
		// Arguments come in triples of exchange, code and name, inserted in order; a trailing
		// incomplete triple would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < exCodeName.length; i += 3) {
			CustomPrice price = new CustomPrice();
			price.setEx(exCodeName[i]);
			price.setCode(exCodeName[i + 1]);
			price.setCodeName(exCodeName[i + 2]);
			db.insert(price);
		}
		db.close();
	}

	/** A field of a list's row as its adapter draws it. */
	static String cell(Activity activity, int list, int position, int field) {
		ListView view = (ListView) activity.findViewById(list);
		// Binds a fresh row for the position through getView with no recycled view, so the text is
		// what the adapter currently holds.
		return ((TextView) view.getAdapter().getView(position, null, view).findViewById(field)).getText().toString();
	}

	static int rows(Activity activity, int list) {
		ListView view = (ListView) activity.findViewById(list);
		// Gives -1 while the list or its adapter is not there yet, so a wait can poll it before
		// the board has loaded.
		return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getCount();
	}

	@Test
	public void marketPickedListsItsQuotesLiveTickFlashesRowAndRowOpensDetail() throws Exception {
		ActivityController<MainA> controller = Robolectric.buildActivity(MainA.class).setup();
		controller.get().getTabHost().setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		Tab_PriceListA board = (Tab_PriceListA) controller.get().getLocalActivityManager().getCurrentActivity();
		board.findViewById(R.id.markettab8).performClick();
		// After the market button is clicked, the board lists two instruments; names are read from
		// quote_list_name and prices from quote_list at the same positions.
		idleUntil(() -> rows(board, R.id.quote_list_name) == 2);
		assertEquals("上海黄金", ((TextView) board.findViewById(R.id.title)).getText().toString());
		assertEquals("黄金T+D", cell(board, R.id.quote_list_name, 0, R.id.pb_symbol));
		assertEquals("4655", cell(board, R.id.quote_list, 1, R.id.pb_last));
		assertEquals("25", cell(board, R.id.quote_list, 1, R.id.pb_updown));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Scrolling the price table sideways moves the header row by the same 90 pixels.
		board.findViewById(R.id.quote_list_hsv).scrollTo(90, 0);
		assertEquals(90, board.findViewById(R.id.table_header_horizontal_scroll).getScrollX());
		board.findViewById(R.id.drawer_market3).performClick();
		// The wait also checks the first name, because the previous market listed two rows as
		// well.
		idleUntil(() -> rows(board, R.id.quote_list_name) == 2 && "伦敦金".equals(cell(board, R.id.quote_list_name, 0, R.id.pb_symbol)));
		assertEquals("国际黄金", ((TextView) board.findViewById(R.id.title)).getText().toString());
		assertEquals("22.700", cell(board, R.id.quote_list, 1, R.id.pb_last));

		// XAG's last price rises to 22.950. Against its previous close of 22.510, passed on to the
		// detail below, the change shown is 22.950 - 22.510 = 0.440.
		setQuote("XAG", "22.950", "1715326800");
		idleUntil(() -> "22.950".equals(cell(board, R.id.quote_list, 1, R.id.pb_last)));
		View last = ((ListView) board.findViewById(R.id.quote_list)).getAdapter().getView(1, null, null).findViewById(R.id.pb_last);
		// A changed price gets a coloured background, which has gone back to transparent after one
		// second of looper time.
		assertNotEquals(Color.TRANSPARENT, ((ColorDrawable) last.getBackground()).getColor());
		assertEquals("0.440", cell(board, R.id.quote_list, 1, R.id.pb_updown));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		last = ((ListView) board.findViewById(R.id.quote_list)).getAdapter().getView(1, null, null).findViewById(R.id.pb_last);
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) last.getBackground()).getColor());

		ListView names = (ListView) board.findViewById(R.id.quote_list_name);
		// Clicking a name row opens PriceFA with that row's code, exchange, last price, previous
		// close and p_start as string extras.
		names.performItemClick(null, 1, 0);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PriceFA.class.getName(), detail.getComponent().getClassName());
		assertEquals("XAG", detail.getStringExtra("code"));
		assertEquals("WGJS", detail.getStringExtra("ex"));
		assertEquals("22.950", detail.getStringExtra("last"));
		assertEquals("22.510", detail.getStringExtra("lastclose"));
		assertEquals("0600", detail.getStringExtra("p_start"));
		controller.pause().stop().destroy();
	}

	@Test
	public void quoteWithoutBidLeavesTheQuotesBeforeItListed() throws Exception {
		StubServer server = StubServer.start();
		// The rows are read twice: stored keeps the original rows for the finally block, and rows
		// is the copy that gets edited.
		List<String[]> stored = server.rows("quotes.tsv"), rows = server.rows("quotes.tsv");
		try {
			// Blanking column 11 of the AGTD row leaves the SGE board listing only the instrument
			// before it.
			for (String[] row : rows)
				if (row[1].equals("AGTD"))
					row[11] = "";
			server.writeRows("quotes.tsv", rows);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tab_PriceListA.class).putExtra("marketcode", "SGE");
			ActivityController<Tab_PriceListA> board = Robolectric.buildActivity(Tab_PriceListA.class, intent).setup();
			idleUntil(() -> rows(board.get(), R.id.quote_list_name) == 1);
			assertEquals("黄金T+D", cell(board.get(), R.id.quote_list_name, 0, R.id.pb_symbol));
			board.pause().stop().destroy();
		} finally {
			server.writeRows("quotes.tsv", stored);
		}
	}

	@Test
	public void boardOpenedOnMarketWithoutTabKeepsItWhenRecreated() {
		// HFCE has no market tab on the board, yet after recreate the title still names that
		// market.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tab_PriceListA.class).putExtra("marketcode", "HFCE");
		ActivityController<Tab_PriceListA> board = Robolectric.buildActivity(Tab_PriceListA.class, intent).setup();
		board.recreate();
		assertEquals("兰溪汇丰", ((TextView) board.get().findViewById(R.id.title)).getText().toString());
		board.pause().stop().destroy();
	}

	@Test
	public void customListShowsStoredInstrumentsOnBoardAndCustomScreen() throws Exception {
		ActivityController<MainA> main = Robolectric.buildActivity(MainA.class).setup();
		main.get().getTabHost().setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		Tab_PriceListA board = (Tab_PriceListA) main.get().getLocalActivityManager().getCurrentActivity();
		// Market tab 2 shows the custom list. After rows are added, resuming MainA reloads the
		// list, which shows them in insertion order.
		board.findViewById(R.id.markettab2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// added while the empty list is left and shown again
		setCustoms("WGJS", "XAU", "伦敦金", "SGE", "AUTD", "黄金T+D");
		main.pause().resume();
		idleUntil(() -> rows(board, R.id.quote_list_name) == 2);
		assertEquals("伦敦金", cell(board, R.id.quote_list_name, 0, R.id.pb_symbol));
		assertEquals("黄金T+D", cell(board, R.id.quote_list_name, 1, R.id.pb_symbol));
		main.pause().stop().destroy();

		ActivityController<Tab_PriceCustomsA> customs = Robolectric.buildActivity(Tab_PriceCustomsA.class).setup();
		idleUntil(() -> rows(customs.get(), R.id.quote_list_name) == 2);
		// Removing XAU straight from the database and then resuming the screen shows that the list
		// is read again on resume.
		CustomPriceDb db = new CustomPriceDb(customs.get());
		db.deleteByCode("XAU");
		db.close();
		customs.pause().resume();
		idleUntil(() -> rows(customs.get(), R.id.quote_list_name) == 1);
		assertEquals("黄金T+D", cell(customs.get(), R.id.quote_list_name, 0, R.id.pb_symbol));
		customs.pause().stop().destroy();
	}

	private static void deleteFirstInDialog() {
		// Ticks the first entry of the latest list dialog, confirms with the positive button, and
		// runs what the confirmation posted.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(dialog.getListView()).performItemClick(0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void customsScreenDeletesCheckedEntry() throws Exception {
		setCustoms("SGE", "AUTD", "黄金T+D", "WGJS", "XAU", "伦敦金");
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("optionaldata", 0);
		// Tab_Customs also keeps the choice in optionaldata. PA_CUSTOMS holds exchange|code pairs
		// and PA_CUSTOMS_NAME holds the names, both comma-separated in the same order, and
		// deleting the first entry removes it from both.
		prefs.edit().putString("PA_CUSTOMS", "SGE|AUTD,WGJS|XAU").putString("PA_CUSTOMS_NAME", "黄金T+D,伦敦金").commit();
		ActivityController<Tab_Customs> customs = Robolectric.buildActivity(Tab_Customs.class).setup();
		idleUntil(() -> rows(customs.get(), R.id.quote_list_name) == 2);
		customs.get().findViewById(R.id.finance_delete_button).performClick();
		deleteFirstInDialog();
		assertEquals("WGJS|XAU", prefs.getString("PA_CUSTOMS", ""));
		assertEquals("伦敦金", prefs.getString("PA_CUSTOMS_NAME", ""));
		idleUntil(() -> rows(customs.get(), R.id.quote_list_name) == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("伦敦金", cell(customs.get(), R.id.quote_list_name, 0, R.id.pb_symbol));
		customs.pause().stop().destroy();
	}

	@Test
	public void optionalScreenListsEntriesAddedInDetailKeepsDeleteAndRowOpensLiveDetail() throws Exception {
		ActivityController<MainA> main = Robolectric.buildActivity(MainA.class).setup();
		main.get().getTabHost().setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		Tab_PriceListA board = (Tab_PriceListA) main.get().getLocalActivityManager().getCurrentActivity();
		// market, its first row once listed, the row added with "+自选": 白银T+D and 伦敦金
		Object[][] picks = { { R.id.markettab8, "黄金T+D", 1 }, { R.id.drawer_market3, "伦敦金", 0 } };
		for (Object[] pick : picks) {
			// The wait matches row 0's name because both markets list two instruments.
			board.findViewById((Integer) pick[0]).performClick();
			idleUntil(() -> rows(board, R.id.quote_list_name) == 2 && pick[1].equals(cell(board, R.id.quote_list_name, 0, R.id.pb_symbol)));
			((ListView) board.findViewById(R.id.quote_list_name)).performItemClick(null, (Integer) pick[2], 0);
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			ActivityController<PriceFA> detail = Robolectric.buildActivity(PriceFA.class, intent).setup();
			// Adding from the detail screen is what the optional list shows afterwards, in the
			// order the entries were added.
			detail.get().findViewById(R.id.btn_optional).performClick();
			detail.pause().stop().destroy();
		}
		main.pause().stop().destroy();

		ActivityController<Tab_OptionalA> optional = Robolectric.buildActivity(Tab_OptionalA.class).setup();
		idleUntil(() -> rows(optional.get(), R.id.optional_price_list) == 2);
		// The optional screen keeps names and prices in optional_name_list and optional_price_list
		// at matching positions; the first entry shows 4655, the same last price as on the board.
		assertEquals("白银T+D", cell(optional.get(), R.id.optional_name_list, 0, R.id.optionalDisableLabel));
		assertEquals("4655", cell(optional.get(), R.id.optional_price_list, 0, R.id.optionalItemLast));
		assertEquals("伦敦金", cell(optional.get(), R.id.optional_name_list, 1, R.id.optionalDisableLabel));
		// The edit button opens the delete dialog. Removing the first entry leaves one, and a
		// fresh Tab_OptionalA still shows only that one, so the deletion was stored.
		optional.get().findViewById(R.id.optional_edit).performClick();
		deleteFirstInDialog();
		optional.pause().stop().destroy();

		ActivityController<Tab_OptionalA> reopened = Robolectric.buildActivity(Tab_OptionalA.class).setup();
		idleUntil(() -> rows(reopened.get(), R.id.optional_price_list) == 1);
		assertEquals("伦敦金", cell(reopened.get(), R.id.optional_name_list, 0, R.id.optionalDisableLabel));
		((ListView) reopened.get().findViewById(R.id.optional_price_list)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The row opens a detail that carries WGJS as both ex and selected. With the optional
		// screen already gone, a quote change still reaches the detail, which then shows the new
		// last price.
		assertEquals("WGJS", intent.getStringExtra("ex"));
		assertEquals("WGJS", intent.getStringExtra("selected"));
		reopened.pause().stop().destroy();
		ActivityController<PriceFA> detail = Robolectric.buildActivity(PriceFA.class, intent).setup();
		setQuote("XAU", "1861.50", "1715327100");
		idleUntil(() -> "1861.50".equals(((TextView) detail.get().findViewById(R.id.tv_price_last)).getText().toString()));
		detail.pause().stop().destroy();
	}
}
