/*
 * Shows the profile tab: either login and register entries, or the user's name, info row and
 * logout button, chosen by the "uid" stored in the UserInfo preferences. Taps are routed to login,
 * notification settings, the dialer, a feedback email, registration, profile editing and a hidden
 * version toast. onResume sends message 2 to TabMySelfHandler each time the tab becomes visible.
 * refreshUserInfo switches which views are visible and loads the avatar with Picasso. Logout
 * always goes through a confirmation dialog whose button listeners are separate classes.
 */
package com.mitetor.finance.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.model.AppInfo;

public class Tab_MySelf_Activity extends FragmentActivity{
	Handler handler = new TabMySelfHandler(this);
	ImageView avatarView;
	RelativeLayout infoLayout;
	LinearLayout loginLayout;
	Button logoutButton, userNameButton;
	public boolean ready = false;
	/**
	 * Counts taps on the version row; it resets to 0 each time it reaches 10.
	 */
	private int clickCount = 0;
	@Override
	protected void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, so the handler also runs when returning from login or profile
		// editing.
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b09_self);
		avatarView = (ImageView) findViewById(R.id.b09avatar);
		infoLayout = (RelativeLayout) findViewById(R.id.b09_user_info_row);
		loginLayout = (LinearLayout) findViewById(R.id.b09vavlogin);
		logoutButton = (Button) findViewById(R.id.b09quit);
		userNameButton = (Button) findViewById(R.id.b09_user_name);
	}

	public void onClick(View v) {

		switch (v.getId()) {

		// 点击打开登录页面
		case R.id.b09_login:
			// Started for a result with request code 20.
			startActivityForResult(new Intent(this, LoginActivity.class), 20);

			break;
		// 消息推送设置
		case R.id.b09_ivu_setting:
			startActivity(new Intent(this, NotificationSettingA.class));
			break;
		// 拨打客服电话
		case R.id.b09_ivu_alter:
			dialPhone();
			break;
		// 意见反馈
		case R.id.mat01_fb:
			sendFeedbackEmail();
			break;
		// 注册
		case R.id.b09register:
			Intent registerIntent = new Intent();
			registerIntent.setClass(this, RegisterActivity.class);
			// The "MySelf_Register" extra, set to 40, tells RegisterActivity which screen opened
			// it.
			registerIntent.putExtra("MySelf_Register", 40);
			startActivity(registerIntent);
			break;
		// 退出登录
		case R.id.b09quit:
			confirmLogout();
			break;
		case R.id.b09_user_info_row:
			startActivity(new Intent(this, DataModification.class));
			break;
		case R.id.b09_pro_version_time:
			showVersionInfo();
			break;
		}
	}
	
	private String phoneNumber = "40000-00000";
	private void dialPhone(){
		// ACTION_DIAL only opens the dialer with the number filled in and places no call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "未发现设备有电话功能", Toast.LENGTH_LONG).show();
		}
	}

	private void sendFeedbackEmail() {
		// 调用系统代码发送邮件
		try {
			Uri uri = Uri.parse("mailto:feedback@support.example");
			String[] addresses = { "contact@support.example" };
			Intent sndIntent = new Intent(Intent.ACTION_SENDTO, uri);
			sndIntent.putExtra(Intent.EXTRA_SUBJECT, "示例财经 意见反馈(安卓客户端)");
			sndIntent.putExtra(Intent.EXTRA_TEXT, "意见正文：");
			// The chooser lists only apps that handle mailto; a failure to start it shows the
			// dialog below.
			startActivity(Intent.createChooser(sndIntent, "请选择邮件类应用"));

		} catch (Exception e) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("无邮件账户，请设置邮件账户来发送电子邮件").setNegativeButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			}).show();
			e.printStackTrace();

		}
	}

	// 连续点击十次后显示版本信息
	private void showVersionInfo() {
		// The tenth tap shows the toast and resets the counter, so it appears again on every
		// further tenth tap.
		clickCount++;
		if (clickCount == 10) {
			clickCount = 0;
			AppInfo info = new AppInfo();
			String umA = AppInfo.getMetaString(getApplicationContext(), "UMENG_APPKEY");
			int vC = info.getVersionCode();
			String pN = info.getPackageName();
			String vN = info.getVersionName();
			Toast.makeText(
					getApplicationContext(),
					"包名：" + pN + "\n行情服务器：http://htmmarket.vendor.example/" + "\n推送服务器：htmmarketudp.vendor.example" + "\n行情token: "
							+ "YOUR_QUOTE_TOKEN" + "\n友盟：" + umA + "\n版本名称：" + vN + "\n版本code：" + vC + "\n升级地址：http://m.vendor.example/Upgrade.aspx?ver=FinanceApp_ANDROID_V1.0.2",
					Toast.LENGTH_LONG).show();

		}
	}

	@Override
	public void onBackPressed() {

		getParent().onBackPressed();

		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	final void refreshUserInfo() {
		SharedPreferences data = getSharedPreferences("UserInfo", 10012);
		String uid = data.getString("uid", "");
		// An empty or absent uid means logged out: only the login area is shown.
		if (uid == null || uid.equals("")) {

			loginLayout.setVisibility(View.VISIBLE);
			userNameButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
		} else {

			loginLayout.setVisibility(View.GONE);
			// Shows "000" when no "truename" is stored.
			userNameButton.setText(getSharedPreferences("UserInfo", 10012).getString("truename", "000"));
			userNameButton.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.VISIBLE);
		}
		// The stored "picurl" path is appended to the site base. The default avatar is shown while
		// loading and whenever loading fails.
		com.squareup.picasso.Picasso.with(this)

		.load("http://www.app-portal.example" + getSharedPreferences("UserInfo", 10012)
				.getString("picurl", ""))

		.placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).into(avatarView);
	}

	// 退出登录
	private void confirmLogout() {
		// Logout happens only through the positive button's LogoutClickListener; the negative
		// button uses a separate listener.
		new AlertDialog.Builder(this).setTitle("您确定要退出登录吗？").setPositiveButton("确定", new LogoutClickListener(this)).setNegativeButton("取消", new MySelfNoopClickListener(this)).show();

	}

}
