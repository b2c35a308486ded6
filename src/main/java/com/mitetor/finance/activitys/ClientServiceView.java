/*
 * Customer service screen that turns taps on its rows into outside actions: dialing a support
 * number, opening a website in the browser, showing a page inside WebView_base, or composing a
 * feedback email. onClick dispatches on the tapped view's id, and each branch hands off to one
 * small private helper that builds an Intent. Analytics bracket the visible lifetime, with
 * EasyTracker paired across onStart/onStop and MobclickAgent across onResume/onPause. A hidden
 * branch counts taps on the server title and shows build and server details every tenth tap.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.model.AppInfo;
import com.umeng.analytics.MobclickAgent;

public class ClientServiceView extends Activity {

    TextView titleView;
    TextView subtitleView;
    private String phoneNumber = "400-000-0000";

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
        // requestWindowFeature has to run before setContentView; calling it once the content is
        // set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_service_view);

        titleView = (TextView) findViewById(R.id.contact_title);
        subtitleView = (TextView) findViewById(R.id.contact_data);

        TextView aboutInfo = (TextView) findViewById(R.id.item_title);
        TextView aboutInfo2 = (TextView) findViewById(R.id.about_label);
        TextView aboutInfo3 = (TextView) findViewById(R.id.about_value);
    }

    /**
     * Ids that are not listed fall through to default and do nothing. price_close and btn_home
     * both finish this screen, and btn_home also calls MainA.returnToMain.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.price_close:
                finish();
                break;
            case R.id.btn_home:
                finish();
                MainA.returnToMain();
                break;
            case R.id.about_info:
                dialPhone();
                break;
            case R.id.about_info2:
                openWebsite();
                break;
            case R.id.about_info3:
                String url = "http://url.silver-service.example/?linkid=26";
                // Going through openWebPage shows this page inside the app's WebView_base screen
                // with the given title, not in an outside browser.
                openWebPage(url, "示例公司微信");
                break;
            case R.id.about_btn_openAdvice:
                sendFeedbackEmail();
                break;
            case R.id.item_about:
                startActivity(new Intent(this, AboutView.class));
                break;
            case R.id.item_server_title:
                // 连续点击10次显示调试信息
                clickCount++;
                // Resetting to zero means taps 10, 20, 30 and so on each show the toast. The taps
                // need not be quick, because nothing else in this class resets the count.
                if (clickCount == 10) {
                    clickCount = 0;
                    AppInfo appInfo = new AppInfo();
                    String channel = AppInfo.getMetaString(
                            getApplicationContext(), "UMENG_APPKEY");
                    int versionCode = appInfo.getVersionCode();
                    String packageName = appInfo.getPackageName();
                    String name = appInfo.getVersionName();
                    // One long toast lists the package, version name and code from AppInfo, the
                    // UMENG_APPKEY meta-data value and fixed server strings.
                    Toast.makeText(getApplicationContext(),
                            "包名：" + packageName + "\n" + "行情服务器：" + "http://htmmarket.market-data.example/" + "\n" + "推送服务器：" + "htmmarketudp.market-data.example" + "\n"
                                    + "行情token: " + "MARKET_TOKEN_PLACEHOLDER" + "\n"
                                    + "友盟：" + channel + "\n" + "版本名称：" + name + "\n" + "版本code：" + versionCode + "\n" + "升级地址：" + "http://m.market-data.example/Upgrade.aspx?ver=FinanceApp_ANDROID_V1.0.2", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only the item_server_title branch touches this count, and it lives as long as this activity
     * instance, so a new screen starts counting from zero.
     */
    private int clickCount;

    private void dialPhone() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // On a device with no app for tel: URIs, startActivity throws ActivityNotFoundException;
        // the catch turns that into a toast instead of a crash.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "未发现设备有电话功能", Toast.LENGTH_LONG).show();
        }

    }

    private void openWebsite() {
        Uri uri = Uri.parse("http://m.silver-service.example");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    private void openWebPage(String url, String title) {
        // The URL and title travel as extras under web_url and web_title, so those keys have to
        // match what WebView_base reads.
        Intent mainpageIntent = new Intent(this, WebView_base.class);
        mainpageIntent.putExtra("web_url", url);
        mainpageIntent.putExtra("web_title", title);
        startActivity(mainpageIntent);
    }

    private void sendFeedbackEmail() {
        // 调用系统发邮件软件
        try {

            // ACTION_SENDTO with a mailto: URI limits the handlers to mail apps. The same address
            // is also passed as EXTRA_CC, and a subject and a first body line are prefilled.
            Uri uri = Uri.parse("mailto:contact@gold-service.example");
            String[] email = {"contact@gold-service.example"};
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra(Intent.EXTRA_CC, email);
            it.putExtra(Intent.EXTRA_SUBJECT, "示例金银 意见反馈(安卓客户端)");
            it.putExtra(Intent.EXTRA_TEXT, "意见正文：");
            // createChooser makes the user pick a mail app each time rather than using a stored
            // default.
            startActivity(Intent.createChooser(it, "请选择邮件类应用"));
        } catch (Exception e) {
            // Any exception from building or launching the intent shows this dialog, whose button
            // is wired to ClientServiceDismissListener.
            AlertDialog.Builder dialog = new AlertDialog.Builder(
                    ClientServiceView.this);
            dialog.setTitle("提示");
            dialog.setMessage("无邮件账户，请设置邮件账户来发送电子邮件");
            dialog.setNegativeButton("确认", new ClientServiceDismissListener(this));
            dialog.show();
            e.printStackTrace();
        }

    }

}
