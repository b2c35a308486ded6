/*
 * Login screen. Tapping login first checks that a network is available, then validates the
 * username and password. It then queues a Volley POST (LoginRequest) whose success and error
 * callbacks are LoginResponseListener and LoginErrorListener, both given this activity. The
 * response fields, preferences editor, progress bar and LoginHandler are package-private, so
 * same-package helpers holding the activity can reach them. A broadcast receiver for the advers
 * action is registered in onCreate and unregistered in onDestroy. The incoming requestCode decides
 * how the register flow is launched.
 */
package com.mitetor.finance.activitys;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mitetor.finance.R;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NetworkUtils;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
	EditText usernameInput, passwordInput;
	Button loginButton, closeButton, forgotButton;
	String username, password;
	TextView registerLink;
	ProgressBar progressBar;
	SharedPreferences userPrefs;
	SharedPreferences.Editor prefsEditor;
	String responseCode = null;
	String responseInfo = null;
	String uid = null;
	String picUrl = null;
	String trueName = null;
	RequestQueue requestQueue = null;
	/**
	 * This defaults to 0 when the launching intent carries no requestCode extra.
	 */
	int requestCode = 0;
	Handler handler = new LoginHandler(this);
	private BroadcastReceiver advertReceiver    = new LoginFinishReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login_layout);
		requestCode = getIntent().getIntExtra("requestCode", 0);
		requestQueue = Volley.newRequestQueue(this);
		userPrefs = getSharedPreferences("UserInfo", 10012);
		prefsEditor = userPrefs.edit();
		
		usernameInput = (EditText) findViewById(R.id.usernamename_edit);
		passwordInput = (EditText) findViewById(R.id.password_edit);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerLink = (TextView) findViewById(R.id.create_account_txt);
		closeButton = (Button)findViewById(R.id.btn_cancel);
		forgotButton = (Button)this.findViewById(R.id.btn_forgot);
		forgotButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		registerAdvertReceiver();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_account_txt:
			// With requestCode 10, the code is forwarded to RegisterActivity through a plain
			// start. Any other value starts registration for result with request code 1. In both
			// cases the login screen then finishes.
			if (requestCode == 10) {
				Intent intent = new Intent();
				intent.setClass(this, RegisterActivity.class);
				intent.putExtra("requestCode", requestCode);
				this.startActivity(intent);
			} else {
				Intent account_intent = new Intent(this, RegisterActivity.class);
				this.startActivityForResult(account_intent, 1);
			}
			this.finish();			
			break;
		case R.id.login_btn:
			// The network check comes before validation, so when offline only the busy toast
			// appears and no field errors are set.
			if (NetworkUtils.isNetworkAvailable(this)) {
				if (validateInput()) {
					// The progress bar is shown only once a request is actually being sent.
					progressBar.setVisibility(View.VISIBLE);
					login("https://www.app.example/24kjiepan/login", username, password);
				}
			} else {
				Toast.makeText(this, "当前网络繁忙，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_cancel:
			this.finish();
			break;
		case R.id.btn_forgot:
			Intent intent = new Intent(this, ForgotPw.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * The checks run in order and stop at the first failure, setting an error on that field only.
	 * For example, "a b" with an empty password reports just the space error. On success, username
	 * and password are left in the fields that login uses.
	 */
	private boolean validateInput() {
		boolean valid = false;
		username = usernameInput.getText().toString();
		password = passwordInput.getText().toString();
		if (username.equals("")) {
			usernameInput.setError("用户名不能为空!");
		} else if (NetworkService.containsSpace(username)) {
			usernameInput.setError("用户名不能有空格!");
		} else if (password.equals("")) {
			passwordInput.setError("密码不能为空!");
		} else {
			valid = true;
		}
		return valid;
	}

	private void login(String url, String username, String password) {
		LoginRequest loginRequest = new LoginRequest(this,
				Request.Method.POST, url, new LoginResponseListener(this),
				new LoginErrorListener(this), username, password);
		// The request runs on the queue created in onCreate. Volley delivers the listener
		// callbacks on the main thread.
		this.requestQueue.add(loginRequest);
	}

	/**
	 * This method is package-private and final, so same-package helpers given this activity can
	 * open a page in WebView_base with the shared "web_url"/"web_title" extras.
	 */
	final void openWebPage(final String url, final String title) {
		Intent intent = new Intent(this, WebView_base.class);
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", title);
		this.startActivity(intent);
	}
	
	private void registerAdvertReceiver(){
		IntentFilter filter    = new IntentFilter();
    	filter.addAction("com.mitetor.finance.advers");
    	this.registerReceiver(advertReceiver, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 2 from an activity started for result also closes the login screen.
		// Other codes leave it open.
		if (2 == resultCode) {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This balances the registration made in onCreate, so each created instance registers and
		// unregisters its receiver exactly once.
		this.unregisterReceiver(advertReceiver);
	}
	
}
