/*
 * Tests of the economic calendar screen M1006FA, always reached through the home tab's button so
 * the real launch intent is used. Helpers choose a day with the month button's date picker, read
 * rows through the list adapter, and send swipe gestures to the week grid. Events load
 * asynchronously, so tests wait on the refresh layout and on list counts with idleUntil. One test
 * rewrites the server's calendar.tsv rows and restores them in finally, so later tests see the
 * original data.
 */
package com.mitetor.finance.m1006.view;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.activitys.Tab_HomeA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class CalendarTest {
	private static M1006FA openFromHome() {
		Tab_HomeA home = Robolectric.buildActivity(Tab_HomeA.class).setup().get();
		home.findViewById(R.id.b07_tab0btn02).performClick();
		// Robolectric records the started intent without launching anything. The calendar activity
		// is built from the captured intent instead.
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(M1006FA.class, intent).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(M1006FA calendar, int position) {
		// Passing a null convertView inflates a fresh row from the adapter's current data, whether
		// or not that row is on screen.
		return calendar.calListView.getAdapter().getView(position, null, calendar.calListView);
	}

	/**
	 * month0 is zero-based like Calendar.MONTH. Idling first lets the picker dialog show, so that
	 * getLatestDialog returns it.
	 */
	private static void pick(M1006FA calendar, int year, int month0, int day) {
		calendar.monthButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month0, day);
		// The positive button fires the date-set callback, which changes the selected day and
		// reloads its events.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void pickedDaysShowTheirEventsAndAComingOneGoesToTheSystemCalendar() throws Exception {
		M1006FA calendar = openFromHome();
		// On first load the selected day has no events, so the adapter is empty and the empty view
		// is visible.
		idleUntil(() -> !calendar.refreshLayout.isRefreshing() && calendar.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(0, calendar.calListView.getAdapter().getCount());

		// Month index 2 is the third month, which is why the month button reads "03月" below.
		pick(calendar, 2026, 2, 5);
		idleUntil(() -> calendar.calListView.getAdapter().getCount() == 3);
		View cpi = row(calendar, 0);
		assertEquals("03-05 09:30", text(cpi, R.id.timeValue));
		assertEquals("中国", text(cpi, R.id.stateValue));
		assertEquals("2月CPI年率", text(cpi, R.id.itemName));
		assertEquals("0.8%", text(cpi, R.id.item_last));
		assertEquals("0.9%", text(cpi, R.id.item_prediction));
		assertEquals("1.0%", text(cpi, R.id.item_thud));
		assertEquals("已公布", text(cpi, R.id.item_calendar));
		// A row with no forecast shows "--" in place of a value.
		assertEquals("--", text(row(calendar, 1), R.id.item_prediction));
		assertEquals("03月", calendar.monthButton.getText().toString());

		// the week grid now shows 1-7 March; Friday is the next day
		GridView week = (GridView) ((ViewFlipper) calendar.findViewById(R.id.viewflipper)).getChildAt(0);
		// The grid's columns start on Sunday (see the DAY_OF_WEEK − 1 index below), so item 5 is
		// the Friday of the shown week.
		assertEquals("6", week.getAdapter().getItem(5));
		week.performItemClick(null, 5, 5);
		idleUntil(() -> calendar.calListView.getAdapter().getCount() == 2);
		View payrolls = row(calendar, 0);
		assertEquals("2月非农就业人数(万)", text(payrolls, R.id.itemName));
		assertEquals("--", text(payrolls, R.id.item_thud));
		// An event still to come shows "点击提醒" with leading spaces. A published one shows "已公布".
		assertEquals("    点击提醒", text(payrolls, R.id.item_calendar));

		payrolls.findViewById(R.id.item_calendar).performClick();
		// The click starts a chooser. The ACTION_INSERT calendar intent is carried inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(calendar).getNextStartedActivity();
		Intent insert = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals("美国 2月非农就业人数(万)", insert.getStringExtra(CalendarContract.Events.TITLE));
		SimpleDateFormat shown = new SimpleDateFormat("MM-dd HH:mm");
		// Formatting in GMT+8 makes the check independent of the JVM's default time zone.
		shown.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		assertEquals("03-06 21:30", shown.format(new Date(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))));
		// After the reminder intent is sent, the same row's label changes to "已加提醒".
		assertEquals("    已加提醒", text(payrolls, R.id.item_calendar));
	}

	@Test
	public void lastStripDayLoadsTodayPlusTenAndRefreshShowsNewEvents() throws Exception {
		M1006FA calendar = openFromHome();
		GridView week = (GridView) ((ViewFlipper) calendar.findViewById(R.id.viewflipper)).getCurrentView();
		assertTrue(week.isShown());
		assertEquals(7, week.getAdapter().getCount());
		// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives today's column in the Sunday-first
		// grid. That cell is painted with primary_color.
		View today = week.getAdapter().getView(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, null, week);
		assertEquals(calendar.getResources().getColor(R.color.primary_color), ((ColorDrawable) today.getBackground()).getColor());
		idleUntil(() -> !calendar.refreshLayout.isRefreshing());
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 10);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		// The last button of the date strip stands for today plus ten days. Its text starts with
		// that day of the month and a newline.
		RadioButton last = (RadioButton) calendar.findViewById(R.id.date18_radio);
		assertTrue(last.getText().toString().startsWith(day.get(Calendar.DAY_OF_MONTH) + "\n"));
		last.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// startDate holds the selected day as yyyy-MM-dd.
		assertEquals(date, calendar.startDate);
		idleUntil(() -> !calendar.refreshLayout.isRefreshing() && calendar.emptyView.getVisibility() == View.VISIBLE);

		StubServer server = StubServer.start();
		List<String[]> events = server.rows("calendar.tsv");
		// The rows are copied so the original list stays intact for the restore in finally.
		List<String[]> added = new ArrayList<String[]>(events);
		// The first added row has an empty time and the second has "待定". The rows below show how
		// each is rendered.
		added.add(new String[] { date, "", "日本", "央行利率决议", "高", "0.5%", "---", "待公布" });
		added.add(new String[] { date, "待定", "美国", "美联储主席讲话", "高", "---", "---", "待公布" });
		server.writeRows("calendar.tsv", added);
		try {
			// onRefresh is called directly to reload, without a swipe gesture.
			calendar.onRefresh();
			idleUntil(() -> calendar.calListView.getAdapter().getCount() == 2);
		} finally {
			// The original rows are restored even if the wait fails, so other tests see the usual
			// data.
			server.writeRows("calendar.tsv", events);
		}
		View row = row(calendar, 0);
		// date.substring(5) drops the "yyyy-" part. An event with an empty time shows only MM-dd,
		// and one marked "待定" shows MM-dd followed by " 待定".
		assertEquals(date.substring(5), text(row, R.id.timeValue));
		assertEquals("央行利率决议", text(row, R.id.itemName));
		assertEquals(date.substring(5) + " 待定", text(row(calendar, 1), R.id.timeValue));
	}

	private static void touch(View view, int action, long time, float x) {
		// The arguments are downTime 0, the given eventTime, the action, x, y 20 and metaState 0.
		// Each event is recycled after dispatch.
		MotionEvent event = MotionEvent.obtain(0, time, action, x, 20, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void swipingTheWeekGridLoadsTheSameWeekdayOfTheNextWeek() throws Exception {
		M1006FA calendar = openFromHome();
		pick(calendar, 2026, 1, 26);
		shadowOf(Looper.getMainLooper()).idle();
		ViewFlipper flipper = (ViewFlipper) calendar.findViewById(R.id.viewflipper);
		GridView week = (GridView) flipper.getChildAt(0);
		// Moving from right to left (x 300 to 100) goes forward seven days to the same weekday.
		// Here this crosses into the next month, so the month label and the grid's first cell
		// change.
		touch(week, MotionEvent.ACTION_DOWN, 0, 300);
		touch(week, MotionEvent.ACTION_MOVE, 10, 200);
		touch(week, MotionEvent.ACTION_UP, 20, 100);
		assertEquals("2026-03-05", calendar.startDate);
		assertEquals("03月", calendar.monthButton.getText().toString());
		assertEquals("1", ((GridView) flipper.getChildAt(0)).getAdapter().getItem(0));
		// The new day's events then load into the list.
		idleUntil(() -> calendar.calListView.getAdapter().getCount() == 3);

		// February ends on a Saturday: its full last week comes back
		week = (GridView) flipper.getChildAt(0);
		// Moving from left to right goes back seven days. The grid shows the whole week containing
		// the new day, so its first cell belongs to the earlier month.
		touch(week, MotionEvent.ACTION_DOWN, 30, 100);
		touch(week, MotionEvent.ACTION_MOVE, 40, 200);
		touch(week, MotionEvent.ACTION_UP, 50, 300);
		assertEquals("2026-02-26", calendar.startDate);
		assertEquals("22", ((GridView) flipper.getChildAt(0)).getAdapter().getItem(0));
	}

	@Test
	public void pickingAStripDayMovesTheWeekGridToIt() throws Exception {
		M1006FA calendar = openFromHome();
		Calendar monday = Calendar.getInstance();
		monday.add(Calendar.DAY_OF_MONTH, -9);
		int index = 0;
		// index counts the days from nine days ago to the first Monday on or after it. The test
		// uses that count as the Monday's child index in the radio group.
		for (; monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY; index++)
			monday.add(Calendar.DAY_OF_MONTH, 1);
		Calendar saturday = (Calendar) monday.clone();
		// Twelve days after a Monday is always a Saturday of the following week.
		saturday.add(Calendar.DAY_OF_MONTH, 12);
		pick(calendar, saturday.get(Calendar.YEAR), saturday.get(Calendar.MONTH), saturday.get(Calendar.DAY_OF_MONTH));
		shadowOf(Looper.getMainLooper()).idle();
		// the strip's first Monday, then the same day in the picker: the grid goes back to its week
		((RadioGroup) calendar.findViewById(R.id.radio_group)).getChildAt(index).performClick();
		// Choosing the Monday in the strip first, then the same Monday in the picker, checks that
		// the week grid leaves the Saturday's week and shows the Monday's.
		shadowOf(Looper.getMainLooper()).idle();
		pick(calendar, monday.get(Calendar.YEAR), monday.get(Calendar.MONTH), monday.get(Calendar.DAY_OF_MONTH));
		shadowOf(Looper.getMainLooper()).idle();
		GridView week = (GridView) ((ViewFlipper) calendar.findViewById(R.id.viewflipper)).getChildAt(0);
		// Item 1 of the Sunday-first grid is Monday.
		assertEquals(String.valueOf(monday.get(Calendar.DAY_OF_MONTH)), week.getAdapter().getItem(1));
	}

	@Test
	public void offlineRefreshStopsTheSpinnerAndSaysSo() throws Exception {
		M1006FA calendar = openFromHome();
		idleUntil(() -> !calendar.refreshLayout.isRefreshing());
		ConnectivityManager connectivity = (ConnectivityManager) calendar.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// The spinner is switched on first, so the assertion below proves that onRefresh turns it
		// off.
		calendar.refreshLayout.setRefreshing(true);
		calendar.onRefresh();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(calendar.refreshLayout.isRefreshing());
		assertEquals("(｡•ˇ‸ˇ•｡) 您的网络环境比较差...", ShadowToast.getTextOfLatestToast());
	}
}
