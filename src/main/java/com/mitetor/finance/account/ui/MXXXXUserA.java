/*
 * Shows the logged-in user's name and avatar from the "tlogin_config" preferences and offers menu
 * actions to change the nickname, change the password or log out. The two change actions open
 * dialogs whose listener classes validate the input and call back into updateNickname or
 * updatePassword. Those start AsyncTasks that report to onNicknameResult and onPasswordResult,
 * which dismiss the shared dialog field on success and update the view and preferences. The avatar
 * is loaded through a memory cache sized from the heap limit.
 */
package com.mitetor.finance.account.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.mitetor.finance.R;
import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.social.tools.BitmapLoadTask;
import com.mitetor.finance.social.tools.UiHelper;
import com.umeng.analytics.MobclickAgent;

public class MXXXXUserA extends ActionBarActivity {

	private TextView nameView;
	private ImageView avatarView;
	UiHelper uiHelper;
	ProgressDialog progressDialog;
	/**
	 * Shared with the dialog listeners; each show method replaces it, so the result handlers
	 * dismiss whichever dialog was opened last.
	 */
	android.app.AlertDialog dialog;
	SharedPreferences prefs;
	/**
	 * The heap limit is converted to kilobytes to match ImageCache's kilobyte sizing. For example,
	 * a 64 MB limit gives 65536 here and 13107 for cacheSize.
	 */
	private int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	private int cacheSize = maxMemory / 5;
	/**
	 * Field initializers run in text order, so maxMemory and cacheSize must stay above this line;
	 * moving them below would build the cache with size 0.
	 */
	public LruCache<String, Bitmap> bitmapCache = new ImageCache(this, cacheSize);

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking is paired between onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.modal_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		// 修改昵称
		case R.id.update_nickname:
			showNicknameDialog();
			break;
		// 修改密码
		case R.id.update_password:
			showPasswordDialog();
			break;
		// 退出登录
		case R.id.logout:
			// logout only starts the remote task and clears stored credentials, so finish runs
			// right away without waiting for the server.
			logout();
			finish();
			break;
		// The toolbar's up arrow, enabled in onCreate, just closes the screen.
		case android.R.id.home:
			finish();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	// 显示修改昵称对话框
	private void showNicknameDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_nickname_modal, null);
		dialog = new AlertDialog.Builder(this).setView(view).create();
		dialog.show();
		Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CloseDialogListener(this));
		Button confirm = (Button) view.findViewById(R.id.confirm);
		confirm.setOnClickListener(new NicknameClickListener(this, view));
	}

	// 显示修改密码框
	private void showPasswordDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_password_modal, null);
		dialog = new AlertDialog.Builder(this).setView(view).create();
		dialog.show();

		final EditText passwordField = (EditText) view
				.findViewById(R.id.edit_pick_password);
		final EditText confirmField = (EditText) view
				.findViewById(R.id.edit_confirm_password);
		Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CancelDialogListener(this));
		Button confirm = (Button) view.findViewById(R.id.confirm);
		confirm.setOnClickListener(new ConfirmPasswordListener(this,
				passwordField, confirmField));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_modal);
		nameView = (TextView) this.findViewById(R.id.nameView);
		avatarView = (ImageView) this.findViewById(R.id.avatarView);
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		uiHelper = new UiHelper();
		progressDialog = new ProgressDialog(this);
		prefs = this.getSharedPreferences("tlogin_config",
				android.content.Context.MODE_PRIVATE);
		// "0" serves as the missing-value default for both the name and the avatar, so an unset
		// avatar skips loading entirely.
		nameView.setText(prefs.getString("name", "0"));
		if (!"0".equals(prefs.getString("avatar_small", "0"))) {
			loadAvatar(prefs.getString("avatar_small", "0"), avatarView,
					R.drawable.ic_default_avatar);
		}

	}

	private void logout() {
		// The remote logout task is started first and runs in the background while the credentials
		// below are blanked at once.
		logoutRemote();
		Editor editor = prefs.edit();
		editor.putString("username", "");
		editor.putString("password", "");
		editor.putString("trading_username", "");
		editor.putString("trading_password", "");
		editor.commit();
	}

	private void loadAvatar(String url, ImageView imageView,
			int defaultBitmapRes) {
		// The task receives the same bitmapCache, so a cached hit can be shown without starting
		// it.
		BitmapLoadTask loadTask = new BitmapLoadTask(imageView, bitmapCache);
		Bitmap cacheBitmap = loadTask.getCachedBitmap(url);
		if (cacheBitmap != null) {
			imageView.setImageBitmap(cacheBitmap);
		} else {
			// On a miss the default drawable fills the view until the task completes.
			imageView.setImageResource(defaultBitmapRes);
			loadTask.execute(url);
		}
	}

	@SuppressLint("NewApi")
	void updateNickname(String nickname) {
		UpdateNicknameTask task = new UpdateNicknameTask(this);
		// From Honeycomb on, the thread-pool executor lets this task run alongside other
		// AsyncTasks instead of queueing on the serial default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nickname, "",
					"");
		} else {
			task.execute(nickname, "", "");
		}
	}

	@SuppressLint("NewApi")
	void updatePassword(String password) {
		UpdatePasswordTask task = new UpdatePasswordTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, password,
					"", "");
		} else {
			task.execute(password, "", "");
		}
	}

	@SuppressLint("NewApi")
	private void logoutRemote() {
		LogoutTask task = new LogoutTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "");
		} else {
			task.execute("", "");
		}
	}

	/**
	 * Receives the nickname task's result on the UI thread. A null result is ignored silently and
	 * leaves the dialog open.
	 */
	void onNicknameResult(LoginData loginData) {
		if (loginData != null) {
			// Code "0" is treated as success; the returned user's name is both shown and saved, so
			// the next onCreate displays it.
			if ("0".equals(loginData.getCode())) {
				dialog.dismiss();
				Toast.makeText(this, "昵称修改成功", Toast.LENGTH_SHORT).show();
				nameView.setText(loginData.getUser().getName());
				prefs.edit()
						.putString("name", loginData.getUser().getName())
						.commit();
			} else {
				// With no server message, a fixed network-failure text is shown instead.
				if (loginData.getMsg() == null) {
					Toast.makeText(this, "登陆失败，网络连接异常",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, loginData.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}

		}
	}

	/**
	 * Same flow as onNicknameResult. On success, the password the server returns is stored, and
	 * ConfirmPasswordListener compares against that stored value next time.
	 */
	void onPasswordResult(LoginData loginData) {
		if (loginData != null) {
			if ("0".equals(loginData.getCode())) {
				dialog.dismiss();
				Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
				prefs.edit()
						.putString("password", loginData.getUser().getPassword())
						.commit();
			} else {
				if (loginData.getMsg() == null) {
					Toast.makeText(this, "登陆失败，网络连接异常",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, loginData.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}

		}
	}
}
