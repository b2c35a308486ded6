/*
 * Drives the chat account screens against StubServer: registering with an SMS code and its
 * countdown, signing in as a customer or an adviser, recovering a password, editing the profile
 * and reading settings back. The helpers type into fields, read the tlogin_config preferences
 * where the screens keep the session, look rows up in the server's TSV files and wait for toasts.
 * newCustomer creates an account through ChatApi directly, so a test can start from an existing
 * customer.
 */
package com.mitetor.finance.account.ui;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.m3002.model.User;
import com.mitetor.finance.social.tools.ChatApi;
import com.mitetor.finance.util.NewsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicInteger;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class ChatAccountsTest {
	/**
	 * Shared by every test in the class, so no two registrations reuse a phone: 1 gives
	 * 13700010001 and 2 gives 13700010002.
	 */
	private static final AtomicInteger nextPhone = new AtomicInteger(1);

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", 0);
	}

	/** The stand-in's row of a file whose column holds the value. */
	private static String[] row(String file, int column, String value) {
		try {
			// StubServer.start() yields the server whose rows are read; a read error is rethrown
			// as an AssertionError, so callers need not declare it.
			for (String[] row : StubServer.start().rows(file))
				if (row[column].equals(value))
					return row;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Fails with the file name when no row matches, for example a phone whose code has not
		// been sent yet.
		throw new AssertionError(value + " not in " + file);
	}

	private static void awaitToast(String text) throws InterruptedException {
		idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	/** A customer registered and signed in through ChatApi; its name is its phone. */
	public static User newCustomer(String password) throws Exception {
		String phone = String.format("1370001%04d", nextPhone.getAndIncrement());
		ChatApi api = new ChatApi();
		String time = NewsUtils.currentUnixTime(RuntimeEnvironment.getApplication());
		// The verify request makes the server record a code for the phone in sms.tsv, with the
		// phone in column 0 and the code in column 1, which the next call submits.
		api.createMobileVerify(phone, time);
		api.createMobileUser(phone, password, row("sms.tsv", 0, phone)[1], time);
		return api.login(phone, password, time).getUser();
	}

	private static MXXXXLoginA signIn(String phone, String password) {
		// Clearing the config first means the session keys can only come from this sign-in, so
		// later checks on them test it.
		config().edit().clear().commit();
		MXXXXLoginA login = Robolectric.buildActivity(MXXXXLoginA.class).setup().get();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private static MXXXXRegisterA register(String phone, String code) {
		MXXXXRegisterA register = Robolectric.buildActivity(MXXXXRegisterA.class).setup().get();
		type(register, R.id.et_phone, phone);
		type(register, R.id.et_password, "secret1");
		type(register, R.id.et_captcha, code);
		// An empty code only presses send-code; otherwise the form is submitted with the code
		// through btn_login.
		register.findViewById(code.isEmpty() ? R.id.btn_send_code : R.id.btn_login).performClick();
		return register;
	}

	@Test
	public void registerWithCountdownThenSignInAsCustomer() throws Exception {
		String phone = String.format("1370001%04d", nextPhone.getAndIncrement());
		MXXXXRegisterA first = register(phone, "");
		awaitToast("验证码已发送");
		Button send = first.sendCodeButton;
		// The label must show the 89-second mark and the button must refuse clicks, meaning the
		// countdown has ticked once and locks resending.
		idleUntil(() -> send.getText().toString().equals("89秒后可重新获取") && !send.isClickable());
		// Cancelling the countdown stops it from ticking into the following steps.
		first.countdownTask.cancel();
		// back within 90 s the countdown goes on, and the code the stand-in keeps registers
		MXXXXRegisterA again = register(phone, row("sms.tsv", 0, phone)[1]);
		// The regex matches 80 to 89 seconds: the second screen carries on the first screen's
		// countdown rather than restarting it, and it finishes once registration succeeds.
		idleUntil(() -> again.isFinishing() && again.sendCodeButton.getText().toString().matches("8\\d秒后可重新获取"));
		again.countdownTask.cancel();

		MXXXXLoginA login = signIn(phone, "secret1");
		idleUntil(login::isFinishing);
		assertEquals(MXXXXUserA.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// type is 1 for a customer; the adviser test expects 2.
		assertEquals("1", config().getString("type", ""));
		String[] stored = row("chat_users.tsv", 1, phone);
		// In chat_users.tsv, column 0 holds the id, 1 the phone, 3 the name and 5 the token; the
		// two concatenations compare the stored user_id and token in one assertion.
		assertEquals(stored[0] + stored[5], config().getString("user_id", "") + config().getString("token", ""));
	}

	@Test
	public void serverRefusalsShowItsMsgThenAdviserSignsIn() throws Exception {
		// 13700000001 already exists on the server; its real password, adviser1, is used at the
		// end.
		MXXXXLoginA login = signIn("13700000001", "wrong-password");
		awaitToast("密码错误");
		assertFalse(login.isFinishing());
		assertEquals("", config().getString("user_id", ""));
		// No code was requested for 13700019999, so the server refuses 0000 with its own message.
		MXXXXRegisterA register = register("13700019999", "0000");
		awaitToast("验证码错误");
		assertFalse(register.isFinishing());

		// signIn runs first, and its screen's isFinishing becomes the condition being waited on.
		idleUntil(signIn("13700000001", "adviser1")::isFinishing);
		assertEquals("2", config().getString("type", ""));
		assertEquals("2001", config().getString("user_id", ""));
		// The stored key must be 32 characters long.
		assertEquals(32, config().getString("key", "").length());
	}

	@Test
	public void recoverPasswordBySmsCode() throws Exception {
		String phone = newCustomer("forgot1").getName();
		MXXXXLoginA login = Robolectric.buildActivity(MXXXXLoginA.class).setup().get();
		// tv_orther opens the find-password screen; its queued intent builds the next activity.
		login.findViewById(R.id.tv_orther).performClick();
		MXXXXFindPswdA find = Robolectric.buildActivity(MXXXXFindPswdA.class, shadowOf(login).getNextStartedActivity()).setup().get();
		type(find, R.id.et_phone, phone);
		find.findViewById(R.id.btn_send_code).performClick();
		awaitToast("验证码已发送");
		// On this screen the countdown shows on submitButton, not on the send button.
		idleUntil(() -> find.submitButton.getText().toString().equals("89秒后可重新获取"));
		type(find, R.id.et_captcha, row("sms.tsv", 0, phone)[1]);
		find.findViewById(R.id.btn_submit).performClick();
		// The server's answer includes the current password, which the toast shows, and the screen
		// finishes.
		awaitToast("您的密码是：forgot1");
		assertTrue(find.isFinishing());
		// Cancelled after finishing, so the countdown stops ticking.
		find.countdownTask.cancel();
	}

	@Test
	public void profileChangesNicknameAndPasswordThenSignsOut() throws Exception {
		String phone = newCustomer("first11").getName();
		idleUntil(signIn(phone, "first11")::isFinishing);
		MXXXXUserA user = Robolectric.buildActivity(MXXXXUserA.class).setup().get();

		// Each of these menu items opens user.dialog with its own fields, and confirm submits it.
		shadowOf(user).clickMenuItem(R.id.update_nickname);
		((EditText) user.dialog.findViewById(R.id.edit_nickname)).setText("小李");
		user.dialog.findViewById(R.id.confirm).performClick();
		// The config name changes only after the server answers, so waiting on it waits for the
		// round trip; the label and the server row are checked after it.
		idleUntil(() -> "小李".equals(config().getString("name", "")));
		assertEquals("小李", ((TextView) user.findViewById(R.id.nameView)).getText().toString());
		assertEquals("小李", row("chat_users.tsv", 1, phone)[3]);

		shadowOf(user).clickMenuItem(R.id.update_password);
		((EditText) user.dialog.findViewById(R.id.edit_pick_password)).setText("first11");
		((EditText) user.dialog.findViewById(R.id.edit_confirm_password)).setText("second2");
		user.dialog.findViewById(R.id.confirm).performClick();
		idleUntil(() -> "second2".equals(config().getString("password", "")));

		shadowOf(user).clickMenuItem(R.id.logout);
		assertTrue(user.isFinishing());
		// The default x tells a stored empty string apart from a missing key: logout must leave
		// username present and empty.
		assertEquals("", config().getString("username", "x"));
		// Logout also clears the token column on the server.
		idleUntil(() -> row("chat_users.tsv", 1, phone)[5].isEmpty());
		// Signing in again proves the server now holds the new password.
		idleUntil(signIn(phone, "second2")::isFinishing);
	}

	@Test
	public void settingsShowWhatWasStored() {
		MXXXXSettingA settings = Robolectric.buildActivity(MXXXXSettingA.class).setup().get();
		// nothing stored yet: all on but do-not-disturb
		for (int id : new int[] { R.id.switch_sound, R.id.switch_preview, R.id.switch_lock_screen, R.id.switch_shake })
			assertTrue(((CompoundButton) settings.findViewById(id)).isChecked());
		assertFalse(((CompoundButton) settings.findViewById(R.id.switch_do_not_disturb)).isChecked());
		((CompoundButton) settings.findViewById(R.id.switch_sound)).setChecked(false);
		((CompoundButton) settings.findViewById(R.id.switch_do_not_disturb)).setChecked(true);
		settings.findViewById(R.id.btn_ringtone).performClick();
		Intent pick = shadowOf(settings).getNextStartedActivity();
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// ShadowMediaPlayer needs info registered for the URI before a player can be prepared for
		// it; here that is a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(settings, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Delivers the picker's result, as if a ringtone had been chosen.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		String name = ((TextView) settings.findViewById(R.id.tv_ringtone)).getText().toString();

		// sound off turned preview, lock screen and shake off with it
		MXXXXSettingA shown = Robolectric.buildActivity(MXXXXSettingA.class).setup().get();
		for (int id : new int[] { R.id.switch_sound, R.id.switch_preview, R.id.switch_lock_screen, R.id.switch_shake })
			assertFalse(((CompoundButton) shown.findViewById(id)).isChecked());
		for (int id : new int[] { R.id.switch_notify, R.id.switch_vibrate, R.id.switch_do_not_disturb })
			assertTrue(((CompoundButton) shown.findViewById(id)).isChecked());
		// An empty name is compared with null, which toString never returns, so this also requires
		// the picked ringtone to have a non-empty name.
		assertEquals(name.isEmpty() ? null : name, ((TextView) shown.findViewById(R.id.tv_ringtone)).getText().toString());
		assertEquals(tone.toString(), config().getString("ringtone_uri", ""));
	}
}
