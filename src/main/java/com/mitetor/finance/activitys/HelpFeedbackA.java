/*
 * Help and feedback screen that reuses a shared multi-row layout. onCreate hides the rows that do
 * not apply and leaves the service phone, WeChat link and contact rows visible. onClick dispatches
 * by view id: it dials the service number, opens a page in WebView_base, starts the online
 * ServiceActivity, or composes a feedback email. Ten taps on the version label show a toast of
 * build and server details. Analytics calls bracket the lifecycle as in the other screens.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.model.AppInfo;
import com.umeng.analytics.MobclickAgent;

import online.service.ui.ServiceActivity;

public class HelpFeedbackA extends Activity{
	TextView phoneLabel;
	TextView emailLabel;
	/**
	 * The tap counter lives as long as this activity instance. It resets to zero when the toast
	 * fires and starts again from zero if the activity is recreated.
	 */
	private int tapCount;
	//service number
	private String serviceNumber = "400-000-0000";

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
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_item_main);

		phoneLabel = (TextView) findViewById(R.id.info_nick_item1);
		emailLabel = (TextView) findViewById(R.id.info_nick_item2);

		((TextView)findViewById(R.id.title_text)).setText("帮助反馈");

		RelativeLayout row1 = (RelativeLayout) findViewById(R.id.read_news_row);
		RelativeLayout row2 = (RelativeLayout) findViewById(R.id.favorite_news_row);
		RelativeLayout row3 = (RelativeLayout) findViewById(R.id.service_telephone_row);
		RelativeLayout row4 = (RelativeLayout) findViewById(R.id.message_board_row);
		RelativeLayout row5 = (RelativeLayout) findViewById(R.id.message_each_other_row);
		RelativeLayout row6 = (RelativeLayout) findViewById(R.id.weixin_connection_row);
		RelativeLayout row7 = (RelativeLayout) findViewById(R.id.contack_us_row);
		RelativeLayout row8 = (RelativeLayout) findViewById(R.id.check_update_row);
		RelativeLayout index = (RelativeLayout) findViewById(R.id.index_row);
		
		// Rows 1, 2, 4, 5, 8 and the index row are hidden. Only the telephone, WeChat and
		// contact-us rows are shown.
		row1.setVisibility(View.GONE);
		row2.setVisibility(View.GONE);
		row3.setVisibility(View.VISIBLE);
		row4.setVisibility(View.GONE);
		row5.setVisibility(View.GONE);
		row6.setVisibility(View.VISIBLE);
		row7.setVisibility(View.VISIBLE);
		row8.setVisibility(View.GONE);
		index.setVisibility(View.GONE);
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.service_telephone_row:
			dialService();
			break;
		// This row is not among those looked up above, so its visibility is whatever the layout
		// sets.
		case R.id.online_service_row:
			startActivity(new Intent(this, ServiceActivity.class));
			break;
		case R.id.weixin_connection_row:
			openWebPage("http://url.partner.example/?linkid=26", "示例金行微信");
			break;
		case R.id.contack_us_row:
			sendFeedbackEmail();
			break;
		case R.id.version_info2:
			// Ten taps show build and server details
			tapCount ++;
			// Taps 1 to 9 only count. The tenth shows the toast and resets the counter, so the
			// twentieth tap shows it again.
			if (tapCount == 10){
				tapCount = 0;
				AppInfo appInfo = new AppInfo();
				
				// The analytics key is fetched by name through AppInfo's static helper. The
				// version code, package name and version name come from an AppInfo instance.
				String uMengKey = AppInfo.getMetaString(getApplicationContext(), "UMENG_APPKEY");
				int versionCode = appInfo.getVersionCode();
				String packageName = appInfo.getPackageName();
				String versionName = appInfo.getVersionName();
				Toast.makeText(getApplicationContext(), "包名：" + packageName
						+ "\n行情服务器：http://htmmarket.provider.example/"
						+ "\n推送服务器：htmmarketudp.provider.example"
						+ "\n行情token: YOUR_MARKET_TOKEN"
						+ "\n友盟：" + uMengKey
						+ "\n版本名称：" + versionName
						+ "\n版本code：" + versionCode
						+ "\n升级地址：http://m.provider.example/Upgrade.aspx?ver=ExampleApp_ANDROID_V1.0.2"
						, Toast.LENGTH_LONG).show();

			}
			break;
		}
	}
	
	private void dialService() {
		// ACTION_DIAL opens the dialer with the number pre-filled but does not place the call. The
		// user still has to confirm.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + serviceNumber));
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "未发现设备有电话功能", Toast.LENGTH_LONG).show();
		}
	}
	
	private void openWebPage(final String url, final String title) {
		Intent intent = new Intent(HelpFeedbackA.this, WebView_base.class);
		// The extras "web_url" and "web_title" are the same keys that LoginActivity.openWebPage
		// passes to WebView_base.
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", title);
		startActivity(intent);
	}

	private void sendFeedbackEmail() {
		Uri uri;
		String[] emailReceiver;
		try {
			uri = Uri
					.parse("mailto:contact@company.example");
			emailReceiver = new String[] { "contact@company.example" };
			// SENDTO with a mailto URI limits the chooser to mail apps. The same address is also
			// placed in CC, and the subject and body prefix are filled in.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);

			emailIntent.putExtra(Intent.EXTRA_CC, emailReceiver);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "示例理财 意见反馈(安卓客户端)");

			emailIntent.putExtra(Intent.EXTRA_TEXT, "意见正文：");
			startActivity(Intent.createChooser(emailIntent, "请选择邮件类应用"));
		} catch (Exception e) {
			// On any exception a dialog asks the user to set up a mail account. Its button is
			// dismissed through HelpDialogDismissListener, and the stack trace is logged.
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(HelpFeedbackA.this);
			alertBuilder.setTitle("提示").setMessage(
					"无邮件账户，请设置邮件账户来发送电子邮件").setNegativeButton("确认",
							new HelpDialogDismissListener(HelpFeedbackA.this)).show();
			e.printStackTrace();
		}
	}
}
