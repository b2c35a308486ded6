/*
 * Exercises the UserInfo account screens against StubServer: registering with an SMS code, signing
 * in, resetting and changing a password, and each response listener's handling of an HTML error
 * page instead of JSON. register completes a whole sign-up and waits for its screen to finish,
 * signIn clears UserInfo first, and smsCode reads the code the server recorded for a phone.
 * nextPhone keeps the class's sign-ups on distinct numbers.
 */
package com.mitetor.finance.activitys;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.android.volley.Response;

import java.util.concurrent.atomic.AtomicInteger;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class AccountsTest {
	/**
	 * 1 gives 13900000001, and each later call gives the next number.
	 */
	private static final AtomicInteger nextPhone = new AtomicInteger(1);

	private static String newPhone() {
		return String.format("1390000%04d", nextPhone.getAndIncrement());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static SharedPreferences userInfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
	}

	/**
	 * Returns the code of the first sms.tsv row whose column 0 is the phone; the code is in column
	 * 1.
	 */
	private static String smsCode(String phone) throws Exception {
		for (String[] row : StubServer.start().rows("sms.tsv"))
			if (row[0].equals(phone))
				return row[1];
		throw new AssertionError("no code for " + phone);
	}

	private static void awaitToast(String text) throws InterruptedException {
		idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	private static void register(String phone, String password) throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.phoneInput, phone);
		register.findViewById(R.id.send_sms_code).performClick();
		// The toast confirms the send, so the code row exists before smsCode reads it.
		awaitToast("验证码已发送");
		type(register, R.id.smsCodeInput, smsCode(phone));
		type(register, R.id.passwordInput, password);
		register.findViewById(R.id.registerButton).performClick();
		// The screen finishes only after the server accepts the registration.
		idleUntil(register::isFinishing);
	}

	private static LoginActivity signIn(String phone, String password) {
		// Clearing UserInfo first means uid stays empty unless this sign-in succeeds.
		userInfo().edit().clear().commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.usernamename_edit, phone);
		type(login, R.id.password_edit, password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void registerWithSmsCodeThenSignIn() throws Exception {
		String phone = newPhone();
		register(phone, "secret1");
		assertEquals(phone, userInfo().getString("userPhone", ""));
		LoginActivity login = signIn(phone, "secret1");
		idleUntil(login::isFinishing);
		// Any non-empty uid passes; its value is not checked.
		assertTrue(userInfo().getString("uid", "").length() > 0);
		assertEquals("secret1", userInfo().getString("UserPwd", ""));
	}

	@Test
	public void wrongPasswordIsRefusedWithServerInfo() throws Exception {
		LoginActivity login = signIn("13800000001", "wrong-password");
		awaitToast("密码错误");
		assertEquals("", userInfo().getString("uid", ""));
		// The refusal leaves the login screen open.
		assertTrue(!login.isFinishing());
	}

	@Test
	public void resetPasswordThenSignIn() throws Exception {
		String phone = newPhone();
		register(phone, "first11");
		ForgotPw forgot = Robolectric.buildActivity(ForgotPw.class).setup().get();
		type(forgot, R.id.phone_num_input, phone);
		// btn_reget requests the code that is then read from sms.tsv.
		forgot.findViewById(R.id.btn_reget).performClick();
		awaitToast("验证码已发送");
		type(forgot, R.id.verify_code_input, smsCode(phone));
		type(forgot, R.id.new_password_input, "second2");
		forgot.findViewById(R.id.btn_username_reset_pw).performClick();
		idleUntil(forgot::isFinishing);
		LoginActivity login = signIn(phone, "second2");
		idleUntil(login::isFinishing);
	}

	@Test
	public void changePasswordThenSignIn() throws Exception {
		String phone = newPhone();
		register(phone, "first11");
		LoginActivity login = signIn(phone, "first11");
		idleUntil(login::isFinishing);
		// DataModification changes the password of the account that the sign-in just above stored
		// in UserInfo, so it needs that sign-in first.
		DataModification change = Robolectric.buildActivity(DataModification.class).setup().get();
		type(change, R.id.phone_num_input_password, "third33");
		type(change, R.id.reenter_phone_num_input_password, "third33");
		change.findViewById(R.id.btn_username_login).performClick();
		idleUntil(change::isFinishing);
		// The new password is stored locally as well as on the server, as the following sign-in
		// shows.
		assertEquals("third33", userInfo().getString("UserPwd", ""));
		login = signIn(phone, "third33");
		idleUntil(login::isFinishing);
	}

	/** A listener that a screen hands to its request gets an error page, not a JSON object. */
	private static void assertErrorPageFails(ProgressBar progress, Response.Listener<String> listener, String toast) {
		// The bar is shown first, so the assertion proves that the listener hides it.
		progress.setVisibility(View.VISIBLE);
		// The body is not JSON; each listener must toast its own failure text and hide the bar.
		listener.onResponse("<html><body>502 Bad Gateway</body></html>");
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void errorPageAnswerShowsFailure() {
		DataModification change = Robolectric.buildActivity(DataModification.class).setup().get();
		assertErrorPageFails(change.progressBar, new DataModificationResponseListener(change), "网络异常,修改操作失败");
		ForgotPw forgot = Robolectric.buildActivity(ForgotPw.class).setup().get();
		assertErrorPageFails(forgot.progressBar, new ForgotPwSmsResponseListener(forgot), "网络异常，短信发送失败");
		assertErrorPageFails(forgot.progressBar, new ForgotPwResetResponseListener(forgot, "second2"), "网络异常，密码找回失败");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertErrorPageFails(register.progressBar, new RegisterSmsResponseListener(register), "网络异常，短信发送失败");
		assertErrorPageFails(register.progressBar, new RegisterResponseListener(register, "secret1"), "网络异常,注册失败");
		// This listener is checked only for its toast, not for the bar.
		new RegisterLoginResponseListener(register).onResponse("<html><body>502 Bad Gateway</body></html>");
		assertEquals("网络异常,登录失败", ShadowToast.getTextOfLatestToast());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertErrorPageFails(login.progressBar, new LoginResponseListener(login), "网络异常,登录失败");
	}
}
