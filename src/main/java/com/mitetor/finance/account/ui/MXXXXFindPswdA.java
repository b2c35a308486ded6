/*
 * Runs password recovery in two steps. onClick validates the phone and starts
 * FindPasswordSendCodeTask, or FindPasswordTask once a code is typed in; their results return
 * through handleSendCodeResult and handleFindPasswordResult. A successful send saves its start
 * second in the tlogin_config prefs and starts a Timer countdown whose ticks go to
 * FindPasswordHandler. onPause cancels the ticks, and onResume recomputes the remaining seconds
 * from the saved start, so the countdown continues after the user leaves and returns.
 */
package com.mitetor.finance.account.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import com.mitetor.finance.R;
import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.mxxxx.validation.PhoneNumberValidator;
import com.mitetor.finance.social.tools.UiHelper;

/**
 * 找回密码: an SMS code for the phone (resent after a 90 s countdown), then the server hands back
 * the account with its password.
 */
public class MXXXXFindPswdA extends ActionBarActivity {
	/**
	 * Copied from the inputs on every click before any task starts; FindPasswordSendCodeTask reads
	 * phone from here.
	 */
	String phone, code;
	UiHelper uiHelper;
	ProgressDialog progressDialog;
	/**
	 * Created with the activity; countdown ticks from the Timer thread are posted to it.
	 */
	Handler handler = new FindPasswordHandler(this);
	SharedPreferences prefs;
	/**
	 * At most one countdown task is scheduled, because startCountdown cancels the old one first.
	 */
	TimerTask countdownTask;
	Button submitButton;
	private EditText phoneEdit, codeEdit;
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_mxxxx_find_pswd);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		uiHelper = new UiHelper();
		progressDialog = new ProgressDialog(this);
		timer = new Timer();
		prefs = getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_captcha);
		submitButton = (Button) findViewById(R.id.btn_send_code);
	}

	@Override
	public void onResume() {
		super.onResume();
		long start = prefs.getLong("timeback2_start2", 0);
		long now = System.currentTimeMillis() / 1000;
		// Example: start 1000 and now 1030 store 60 under timeback2 and restart the ticks; at now
		// 1090 or later, or with no saved start (0), nothing resumes.
		if (start > 0 && start + 90 > now) {
			prefs.edit().putInt("timeback2", (int) (90 - (now - start))).commit();
			startCountdown();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (countdownTask != null) {
			countdownTask.cancel();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onClick(View view) {
		phone = phoneEdit.getText().toString().trim();
		code = codeEdit.getText().toString().trim();
		// The phone check comes first for both buttons; only the submit path also needs a
		// non-empty code.
		if (!PhoneNumberValidator.isValid(phone)) {
			phoneEdit.setError("非手机号");
		} else if (view.getId() == R.id.btn_send_code) {
			new FindPasswordSendCodeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else if ("".equals(code)) {
			codeEdit.setError("验证码不能为空！");
		} else {
			new FindPasswordTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private void startCountdown() {
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		countdownTask = new FindPasswordCountdownTask(this);
		// The first tick fires at once, then one fires every second.
		timer.schedule(countdownTask, 0, 1000);
	}

	private void showMessage(LoginData result) {
		Toast.makeText(this, result == null || result.getMsg() == null ? "网络连接异常" : result.getMsg(),
				Toast.LENGTH_SHORT).show();
	}

	final void handleSendCodeResult(LoginData result) {
		showMessage(result);
		// Only code "0" counts as sent; 90 and the current second are then saved so onResume can
		// resume from them.
		if (result != null && "0".equals(result.getCode())) {
			prefs.edit().putInt("timeback2", 90)
					.putLong("timeback2_start2", System.currentTimeMillis() / 1000).commit();
			startCountdown();
		}
	}

	final void handleFindPasswordResult(LoginData result) {
		if (result != null && "0".equals(result.getCode()) && result.getUser() != null) {
			Toast.makeText(this, "您的密码是：" + result.getUser().getPassword(), Toast.LENGTH_LONG).show();
			finish();
		} else {
			showMessage(result);
		}
	}
}
