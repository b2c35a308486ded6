/*
 * Shows the about screen: a fixed version label, links to the feature introduction and service
 * terms screens, and an update check that runs only when a network is present. Clicks reach
 * onClick, which dispatches on the view id. The update path tests connectivity first, then either
 * runs an ActionLinkHolder or shows a blocking error dialog. Lifecycle hooks pair the two
 * analytics trackers, one on start and stop, the other on resume and pause.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.util.NetworkService;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class AboutView extends Activity {
	NetworkService helper = new NetworkService();
	TextView versionText;
	Random random;
	private int clickCount = 0;
	String url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutviewlayout);
		versionText = (TextView) findViewById(R.id.currentversion);
		versionText.setText("版本号：V1.0.2");
		random = new Random();
	}

	// button点击事件响应
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_close:
			this.finish();
			break;

		case R.id.currentversion:
			// Tapping the version label gives it a new random color on every tap.
			randomizeTextColor();
			break;
		case R.id.checkUpdate:
			// Connectivity is tested first, so the update work never starts offline and the user
			// gets the dialog instead.
			if (isNetworkAvailable(AboutView.this)) {
				checkUpdate();
			} else {
				showNetworkErrorDialog();
			}
			break;
		case R.id.main_menu_gnxs:
			Intent gnxs_intent = new Intent(AboutView.this,
					FunctionIntroductionView.class);
			startActivity(gnxs_intent);
			break;
		case R.id.main_kehufuwuxieyi_wrap:
			Intent intent = new Intent(AboutView.this, ServiceClauseView.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void randomizeTextColor() {
		// Alpha stays 255 so the text stays opaque; nextInt(255) yields 0 to 254 for each channel.
		versionText.setTextColor(Color.argb(255, random.nextInt(255),
				random.nextInt(255), random.nextInt(255)));
	}

	// 是否有网络
	public boolean isNetworkAvailable(Context context) {
		// Returns false both for a null context and when no network is active, so callers treat
		// both cases as offline.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	private void checkUpdate() {
		ActionLinkHolder updateCheck = new ActionLinkHolder(AboutView.this);
		// A fresh ActionLinkHolder is built on each tap, and execute gets three null Void
		// arguments.
		updateCheck.execute((Void) null, null, null);
	}

	private void showNetworkErrorDialog() {
		// The dialog is not cancelable, so back presses and outside taps leave it open and the
		// confirm button is the way to close it.
		new AlertDialog.Builder(this).setTitle("注意：").setCancelable(false)
				.setMessage("无法检查更新,请检查网络连接")
				.setPositiveButton("确认", new AboutDialogClickListener(this))
				.create().show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
