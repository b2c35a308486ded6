/*
 * Offers two external apps through two buttons. A tap launches the app when it is installed and
 * otherwise opens WebView_base on its download page, titled with downloadLabel. onResume checks
 * both packages each time the screen comes back and swaps each button's background between the
 * enter and download images, so an app installed meanwhile shows as ready to open. onClick repeats
 * the install check at tap time instead of using the stored flags.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;

import java.util.ArrayList;
import java.util.List;

public class AnaltstsWebView extends Activity {
	private TextView titleView;
	private Button tmbsButton;
	private Button dtylButton;
	/**
	 * Set in onResume and used there only to choose the button backgrounds.
	 */
	private Boolean tmbsInstalled = false;
	private Boolean dtylInstalled = false;
	private String downloadLabel = "下载";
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
		tmbsInstalled = isPackageInstalled(AnaltstsWebView.this, "com.llbt.tmbs");
		dtylInstalled = isPackageInstalled(AnaltstsWebView.this,
				"com.muchinfo.dtyl");
		if (tmbsInstalled) {
			tmbsButton.setBackgroundResource(R.drawable.action_enter_normal);
		} else {
			tmbsButton.setBackgroundResource(R.drawable.action_download_normal);
		}
		if (dtylInstalled) {
			dtylButton.setBackgroundResource(R.drawable.action_enter_normal);
		} else {
			dtylButton.setBackgroundResource(R.drawable.action_download_normal);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webformat);
		titleView = (TextView) findViewById(R.id.top_tv_header);
		titleView.setText(R.string.tophead_analysts);
		tmbsButton = (Button) findViewById(R.id.tmbs_btn);
		dtylButton = (Button) findViewById(R.id.dtyl_btn);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_back:
			finish();
			break;
		case R.id.tmbs_btn:
			if (isPackageInstalled(AnaltstsWebView.this, "com.llbt.tmbs")) {
				launchApp("com.llbt.tmbs");
			} else {
				openWebPage("http://url.partner.example/?linkid=40", downloadLabel);
			}
			break;
		case R.id.dtyl_btn:
			if (isPackageInstalled(AnaltstsWebView.this, "com.muchinfo.dtyl")) {
				launchApp("com.muchinfo.dtyl");
			} else {
				openWebPage("http://url.partner.example/?linkid=48", downloadLabel);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Collects the name of every installed package and tests membership; a null package list
	 * yields false.
	 */
	private boolean isPackageInstalled(Context context, String pkgName) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packageName = packageInfos.get(i).packageName;
				packageNames.add(packageName);
			}
		}
		return packageNames.contains(pkgName);
	}

	private void launchApp(String pkgName) {
		PackageInfo pi = null;
		try {
			// NameNotFoundException leaves pi null, so nothing is launched for a package that
			// cannot be found.
			pi = getPackageManager().getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi != null) {
			// Looks up launcher activities inside that one package, then starts the first one by
			// explicit component so the app opens at its entry screen.
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(pi.packageName);
			List<ResolveInfo> apps = this.getPackageManager()
					.queryIntentActivities(resolveIntent, 0);
			ResolveInfo ri = apps.iterator().next();
			if (ri != null) {
				String packageName = ri.activityInfo.packageName;
				String className = ri.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName(packageName, className);
				intent.setComponent(cn);
				startActivity(intent);
			}
		}
	}

	private void openWebPage(String url, String label) {
		// WebView_base gets the address and title through the web_url and web_title extras.
		Intent intent = new Intent(this, WebView_base.class);
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", label);
		startActivity(intent);
	}
}
