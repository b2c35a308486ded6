/*
 * Exercises trading sign-in, registration and recovery, the TMainA frame, its heartbeat service
 * and the trade history list under Robolectric. StubServer's tab-separated files both supply the
 * expected values and are edited to set up cases. The screens answer after background calls, so
 * tests wait for toasts or fields with idleUntil. tradingFrame opens TMainA directly with the
 * extras a login passes, for market TJ.
 */
package com.mitetor.finance.trading.tactivitys;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.trading.tservice.THeartBeatIS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class TradingTest {
	/**
	 * Reads trade_users.tsv anew on each call and returns the first row whose column matches. The
	 * tests treat column 1 as username, 2 as password, 3 as token, 4 as expiry millis and 5 as
	 * chat user id. No match fails the test.
	 */
	private static String[] account(int column, String value) throws Exception {
		for (String[] row : StubServer.start().rows("trade_users.tsv"))
			if (row[column].equals(value))
				return row;
		throw new AssertionError("no account " + value);
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Idles the main looper once after setup so work posted during creation, such as restoring
	 * remembered fields, is done before the test reads the form.
	 */
	private static TradingLoginActivity openLogin() {
		TradingLoginActivity login = Robolectric.buildActivity(TradingLoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return login;
	}

	private static void signIn(TradingLoginActivity login, String username, String password) {
		((EditText) login.findViewById(R.id.tlogin_username)).setText(username);
		((EditText) login.findViewById(R.id.tlogin_password)).setText(password);
		login.findViewById(R.id.tlogin_btn_login).performClick();
	}

	/**
	 * String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
	 * throwing.
	 */
	private static void awaitToast(String text) throws InterruptedException {
		idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	private static Intent tradingFrame(String username, String token) {
		return new Intent(RuntimeEnvironment.getApplication(), TMainA.class).putExtra("username", username)
				.putExtra("token", token).putExtra("real_simu_flag", true).putExtra("marketcode", "TJ");
	}

	@Test
	public void signInOnChosenMarketOpensTradingFrameAndRemembers() throws Exception {
		TradingLoginActivity login = openLogin();
		((Spinner) login.findViewById(R.id.tlogin_market_code)).setSelection(1);
		// The second market, the second radio option and remember-password must appear as
		// marketcode GD and real_simu_flag false in the frame intent, and must be restored on a
		// new login screen.
		login.findViewById(R.id.tlogin_radio02).performClick();
		login.findViewById(R.id.trading_rememberPassword).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		signIn(login, "80002", "trade02");
		// Success shows as the login screen finishing; the frame intent is then the next started
		// activity.
		idleUntil(login::isFinishing);
		Intent frame = shadowOf(login).getNextStartedActivity();
		assertEquals(TMainA.class.getName(), frame.getComponent().getClassName());
		assertEquals("80002", frame.getStringExtra("username"));
		assertEquals(account(1, "80002")[3], frame.getStringExtra("token"));
		assertFalse(frame.getBooleanExtra("real_simu_flag", true));
		assertEquals("GD", frame.getStringExtra("marketcode"));
		TradingLoginActivity again = openLogin();
		assertEquals(1, ((Spinner) again.findViewById(R.id.tlogin_market_code)).getSelectedItemPosition());
		assertEquals("80002", text(again, R.id.tlogin_username));
		assertEquals("trade02", text(again, R.id.tlogin_password));
	}

	/**
	 * Empty fields must set an error on the username field, and server refusals must appear as
	 * Chinese toasts. A second sign-in of an account already signed in must be refused, with that
	 * screen left open.
	 */
	@Test
	public void refusalsAreShownTranslated() throws Exception {
		TradingLoginActivity login = openLogin();
		signIn(login, "", "");
		assertEquals("帐号不能为空！", ((EditText) login.findViewById(R.id.tlogin_username)).getError().toString());
		signIn(login, "80001", "wrong");
		awaitToast("密码错误");
		signIn(login, "89999", "trade01");
		awaitToast("帐号不存在");
		signIn(login, "80001", "trade01");
		idleUntil(login::isFinishing);
		TradingLoginActivity second = openLogin();
		signIn(second, "80001", "trade01");
		awaitToast("帐号已登陆，请尝试重新登录");
		assertFalse(second.isFinishing());
	}

	@Test
	public void registerThenRecoverShowTheTradingAccount() throws Exception {
		// Registration takes the chat user id and token from tlogin_config; the account it opens
		// is then found by column 5 holding c501.
		RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", 0).edit()
				.putString("user_id", "c501").putString("token", "chat-token").commit();
		TradingLoginActivity login = openLogin();
		login.findViewById(R.id.tlogin_btn_reg).performClick();
		awaitToast("妥善保存好您的帐号和密码");
		String[] opened = account(5, "c501");
		assertEquals(opened[1], text(login, R.id.tlogin_username));
		assertEquals(opened[2], text(login, R.id.tlogin_password));
		// A second registration for the same chat user must be refused; with both fields cleared,
		// password recovery must then refill them.
		login.findViewById(R.id.tlogin_btn_reg).performClick();
		awaitToast("已开通交易帐号，请找回密码");
		((EditText) login.findViewById(R.id.tlogin_username)).setText("");
		((EditText) login.findViewById(R.id.tlogin_password)).setText("");
		login.findViewById(R.id.tlogin_btn_pwd_find).performClick();
		idleUntil(() -> text(login, R.id.tlogin_username).equals(opened[1]));
		assertEquals(opened[2], text(login, R.id.tlogin_password));
	}

	@Test
	public void heartbeatKeepsTheSessionAlive() throws Exception {
		StubServer server = StubServer.start();
		List<String[]> users = server.rows("trade_users.tsv");
		// account re-reads the file, so user is a separate array; replaceAll swaps it in for the
		// 80003 row before writing, giving a known token and an expiry 5 seconds ahead.
		String[] user = account(1, "80003");
		user[3] = "beat-token";
		user[4] = String.valueOf(System.currentTimeMillis() + 5000);
		users.replaceAll(row -> row[1].equals("80003") ? user : row);
		server.writeRows("trade_users.tsv", users);
		ActivityController<TMainA> main = Robolectric.buildActivity(TMainA.class, tradingFrame("80003", "beat-token")).setup();
		Application app = RuntimeEnvironment.getApplication();
		// peekNextStartedService waits without taking the intent; getNextStartedService then takes
		// it for the check.
		idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
		Intent beat = shadowOf(app).getNextStartedService();
		assertEquals(THeartBeatIS.class.getName(), beat.getComponent().getClassName());
		Robolectric.buildIntentService(THeartBeatIS.class, beat).create().handleIntent();
		// One heartbeat, run synchronously on the test thread, must move the expiry more than a
		// minute past now.
		assertTrue(Long.parseLong(account(1, "80003")[4]) > System.currentTimeMillis() + 60 * 1000);
		main.destroy();
	}

	@Test
	public void historyByDayCodeAndBuySellThenRefresh() throws Exception {
		ActivityController<TMainA> main = Robolectric.buildActivity(TMainA.class, tradingFrame("80003", "")).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// TMainA hosts its tabs through LocalActivityManager, and the current tab must be the
		// trade list.
		TradeListActivity list = (TradeListActivity) main.get().getLocalActivityManager().getCurrentActivity();
		idleUntil(() -> list.rawLines != null);
		list.findViewById(R.id.btn_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 2 is the third month and the button must show
		// 03.
		picker.updateDate(2024, 2, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> list.rows != null && list.rows.size() == 3);
		assertEquals("2024-03-15", ((Button) list.findViewById(R.id.btn_date)).getText().toString());
		assertFalse(list.refreshLayout.isRefreshing());
		((Spinner) list.findViewById(R.id.trading_order_spinner_code)).setSelection(1);
		// The second code must leave two of the three trades, then the third type must leave one.
		idleUntil(() -> list.rows.size() == 2);
		((Spinner) list.findViewById(R.id.spinner_type)).setSelection(2);
		idleUntil(() -> list.rows.size() == 1);
		assertEquals("T1004", list.rows.get(0).get("tradeid"));
		assertEquals("5362.00", list.rows.get(0).get("openprice"));
		StubServer server = StubServer.start();
		List<String[]> trades = server.rows("trades.tsv");
		// Adds a trade for market TJ and account 80003 on the chosen day; the refresh must pick it
		// up past the current filters, so two rows show.
		trades.add(new String[] { "TJ", "80003", "6", "T1006", "K5006", "1", "2024-03-15 16:00:00", "AG", "1", "1", "5370", "5360", "10.00", "0.60", "5370" });
		server.writeRows("trades.tsv", trades);
		list.onRefresh();
		idleUntil(() -> list.rows.size() == 2);
		main.destroy();
	}
}
