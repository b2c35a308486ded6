/*
 * Covers price alerts from setting to delivery. AlertPriceA stores an alert through AlertPriceDao,
 * and AlertPriceS starts ChargeAlertPriceIS, which compares stored alerts with the server's quotes
 * and notifies. MessageBoxFA then lists the resulting AlertMsg rows. Quotes are changed with
 * QuoteBoardTest.setQuote, and every DAO opened here is closed before the screens read the same
 * database. The check service is run by hand from the intent that AlertPriceS records.
 */
package com.mitetor.finance.activitys;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.database.AlertMsgDao;
import com.mitetor.finance.database.AlertMsgDbHelper;
import com.mitetor.finance.database.AlertPriceDao;
import com.mitetor.finance.fragments.AlertMsgFragment;
import com.mitetor.finance.model.AlertMsg;
import com.mitetor.finance.model.AlertPrice;
import com.mitetor.finance.services.AlertPriceS;
import com.mitetor.finance.services.ChargeAlertPriceIS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class PriceAlertTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * When no alert is stored, findAlert returns an AlertPrice with a null code rather than null,
	 * which is what the refused save relies on.
	 */
	private AlertPrice stored(String code) {
		AlertPriceDao dao = new AlertPriceDao(app);
		AlertPrice alert = dao.findAlert(code);
		dao.close();
		return alert;
	}

	/**
	 * Enters only the rise-to price, then idles 600 ms so that the toast and any finish posted by
	 * the save handler take effect.
	 */
	private static void save(AlertPriceA screen, String riseTo) {
		((EditText) screen.findViewById(R.id.desc_price_up_input)).setText(riseTo);
		screen.findViewById(R.id.desc_price_save_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void alertScreenStoresRiseToAboveThePriceAndRestartsTheCheck() {
		// Key and value pairs for the detail screen's extras. The loop puts one pair per step, so
		// the array must have an even length.
		String[] extras = { "code", "XAU", "name", "伦敦金", "selected", "WGJS", "ex", "WGJS", "decimal", "2", "last", "1850.00",
				"open", "1842.30", "high", "1856.20", "low", "1838.10", "lastclose", "1842.30", "time", "1715326200" };
		Intent intent = new Intent(app, PriceFA.class);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		ActivityController<PriceFA> detail = Robolectric.buildActivity(PriceFA.class, intent).setup();
		detail.get().findViewById(R.id.btn_alarm).performClick();
		AlertPriceA screen = Robolectric.buildActivity(AlertPriceA.class, shadowOf(detail.get()).getNextStartedActivity()).setup().get();
		assertEquals("伦敦金", ((TextView) screen.findViewById(R.id.code_name)).getText().toString());
		assertEquals("1850.00", ((TextView) screen.findViewById(R.id.desc_price)).getText().toString());
		// The change is taken against lastclose: (1850.00 - 1842.30) / 1842.30 = 0.418%, which is
		// shown as 0.42%.
		assertEquals("0.42%", ((TextView) screen.findViewById(R.id.desc_change100)).getText().toString());
		// With no alert checkbox ticked, the save is refused whatever the price.
		save(screen, "1900");
		assertEquals("没有选择预警内容", ShadowToast.getTextOfLatestToast());
		((CheckBox) screen.findViewById(R.id.desc_price_up_checkbox)).setChecked(true);
		// A rise-to price below the current 1850.00 is refused, and nothing is stored.
		save(screen, "1840");
		assertEquals("涨到的价格应该比现价高", ShadowToast.getTextOfLatestToast());
		assertNull(stored("XAU").getCode());
		// The price is kept to the instrument's two decimals, so 1900.555 is stored as 1900.55;
		// only the rise-to side is armed.
		save(screen, "1900.555");
		assertEquals("价格预警设置成功,有效期一次！", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		AlertPrice alert = stored("XAU");
		assertEquals("1900.55", alert.getAlertAbove());
		assertTrue(alert.getAlertAboveState());
		assertFalse(alert.getAlertBelowState());
		// A successful save starts AlertPriceS again, so the check runs with the new alert.
		assertEquals(AlertPriceS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		detail.pause().stop().destroy();
	}

	/** Runs the check the alert service starts, as the system would, until it stops itself. */
	private static void check(Intent charge) throws Exception {
		ServiceController<ChargeAlertPriceIS> service = Robolectric.buildService(ChargeAlertPriceIS.class, charge).create().startCommand(0, 1);
		idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
		// The service stops itself from its worker; idling the main looper afterwards runs
		// anything the run left posted there before the assertions read it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void metConditionIsBroadcastClearedNotifiedAndStored() throws Exception {
		QuoteBoardTest.setQuote("XAU", "1850.00", "1715326200");
		AlertPrice alert = new AlertPrice();
		alert.setKey("WGJS");
		alert.setCode("XAU");
		alert.setName("伦敦金");
		alert.setDf("2");
		alert.setAlertAbove("1900");
		alert.setAlertAboveState(true);
		alert.setAlertBelow("");
		alert.setAlertChange100("");
		AlertPriceDao dao = new AlertPriceDao(app);
		dao.insertAlert(alert);
		dao.close();
		Robolectric.buildService(AlertPriceS.class).create().startCommand(0, 1);
		// peekNextStartedService does not consume the intent, so the same intent is still there
		// for getNextStartedService.
		idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
		Intent charge = shadowOf(app).getNextStartedService();
		assertEquals(ChargeAlertPriceIS.class.getName(), charge.getComponent().getClassName());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// At 1850.00 the 1900 threshold is not crossed, so there is no notification and the alert
		// stays armed.
		check(charge);
		assertNull(shadowOf(notifications).getNotification(131617));
		assertTrue(stored("XAU").getAlertAboveState());

		QuoteBoardTest.setQuote("XAU", "1905.00", "1715327000");
		check(charge);
		Notification notification = shadowOf(notifications).getNotification(131617);
		// The change is again taken against the previous close: (1905.00 - 1842.30) / 1842.30 =
		// 3.403%, which is shown as 3.40%.
		assertEquals("[伦敦金],最新1905.00", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("涨跌幅3.40% , 高于设置的1900", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent detail = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("XAU", detail.getStringExtra("code"));
		assertEquals("1842.30", detail.getStringExtra("lastclose"));
		// A met alert fires once: its state is switched off, one message is stored for the message
		// box, and AlertPriceS is started again.
		assertFalse(stored("XAU").getAlertAboveState());
		AlertMsgDao messages = new AlertMsgDao(app);
		assertEquals(1, messages.queryMsgs().getCount());
		messages.close();
		assertEquals(AlertPriceS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	/**
	 * Every message carries the same body and time, so the list test tells the rows apart by title
	 * only.
	 */
	private void message(String title) {
		AlertMsg msg = new AlertMsg();
		msg.setTitle(title);
		msg.setMsg("涨跌幅3.40% , 高于设置的1900");
		msg.setTime("05/10 15:43:20");
		msg.setAlertType("0");
		AlertMsgDao dao = new AlertMsgDao(app);
		dao.insertMsg(msg);
		dao.close();
	}

	@Test
	public void messageBoxListsNewestFirstAndDeletesOneThenAll() {
		message("[伦敦金],最新1905.00");
		message("[白银T+D],最新4700");
		message("[黄金T+D],最新390.00");
		MessageBoxFA box = Robolectric.buildActivity(MessageBoxFA.class).setup().get();
		ListView list = (ListView) box.findViewById(R.id.newsItemList);
		assertEquals(3, list.getAdapter().getCount());
		// Rows are listed newest first, so the last message inserted is at position 0.
		assertEquals("[黄金T+D],最新390.00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
		AlertMsgFragment fragment = (AlertMsgFragment) box.getSupportFragmentManager().findFragmentById(R.id.message_frame);
		// The long click at position 1 picks the middle message. Menu item 0 then deletes that
		// one, and menu item 1 deletes every message.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		fragment.onContextItemSelected(new RoboMenuItem(0));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("[伦敦金],最新1905.00", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title)).getText().toString());
		fragment.onContextItemSelected(new RoboMenuItem(1));
		assertEquals(0, list.getAdapter().getCount());

		message("[伦敦金],最新1905.00");
		// After onUpgrade from 1 to 2, the message stored before it is gone, so adding one more
		// leaves a single row.
		AlertMsgDbHelper upgraded = new AlertMsgDbHelper(app);
		upgraded.onUpgrade(upgraded.getWritableDatabase(), 1, 2);
		upgraded.close();
		message("[白银T+D],最新4700");
		AlertMsgDao messages = new AlertMsgDao(app);
		assertEquals(1, messages.queryMsgs().getCount());
		messages.close();
	}
}
