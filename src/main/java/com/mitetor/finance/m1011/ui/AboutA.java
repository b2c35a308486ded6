package com.mitetor.finance.m1011.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.util.ActivityHelper;
import com.mitetor.finance.util.AppInfo;
import com.mitetor.finance.util.MainActivity;
import com.mitetor.finance.util.NetworkUtils;

import java.util.Random;

public class AboutA extends ActionBarActivity {

	private String phoneNumber = "021-00000000";
	private TextView  copyrightText;
	private TextView  websiteText;
	private TextView  goldWebsiteText;
	private TextView  versionText;
    /**
     * Number of version-label taps since the last debug toast; it runs from 0 to 9 and is reset on
     * the tenth tap.
     */
    private int       clickCount;
    private Random random;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the toolbar shows no menu items and only the
		// home arrow is handled.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate arrives here, and finishing the activity returns to the
		// previous screen.
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.m1011_about_a);
		Toolbar toolbar = (Toolbar) findViewById(R.id.m1011_toolbar);
		setSupportActionBar(toolbar);
		// Without this call the toolbar shows no home arrow, and the home case in
		// onOptionsItemSelected is never reached.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ActivityHelper.init(this);
		random = new Random();

		// Runs after setContentView, because the labels it looks up exist only once the layout is
		// inflated.
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so every visible period is reported as one start and
		// one stop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
    public void onResume() {
        super.onResume();
        // Paired with onPause below; each resume must be matched by a pause for the session to be
        // closed.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
 
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }


	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	public void onClick(View v) {
		// Dispatches on the id of the tapped view; ids not listed fall through to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.m1011_about_website_btn:
			openUrl("http://www.site-one.example");
			break;
        case R.id.m1011_about_goldwebsite_btn:
            openUrl("http://www.site-two.example");
            break;
		case R.id.m1011_about_version_btn:
    		showDebugInfo();
			break;
			
    	// 给应用评个分
    	case R.id.m1011_setting_about_rate_layout:
    		rateApp();
    		break;
    		
    	case R.id.m1011_about_chekcupgrade_btn:
            // The update check runs only with a network; otherwise a toast tells the user that
            // updating failed and to check the connection.
            if(NetworkUtils.isNetworkAvailable(this)){
                MainActivity main = new MainActivity();
                main.checkUpdate(this,true);
            }else{
                NetworkUtils.showToast(this, "无法更新,请检查网络连接");
            }
            break;
            
		default:
			break;
		}
	}

	
	
	private void initViews() {
        this.copyrightText    = (TextView) findViewById(R.id.m1011_setting_about_Copyright);
        // These two labels also serve as the click targets for the website cases, so the text
        // shown matches the address each one opens.
        this.websiteText      = (TextView) findViewById(R.id.m1011_about_website_btn);
        this.goldWebsiteText  = (TextView) findViewById(R.id.m1011_about_goldwebsite_btn);
        this.versionText      = (TextView) findViewById(R.id.m1011_setting_current_version);
		copyrightText.setText("示例公司  版权所有");
		websiteText.setText("站点一 www.site-one.example");
		goldWebsiteText.setText("站点二 www.site-two.example");
		versionText.setText("V1.0.2");
	}
	
	/**
	 * 打开url链接
	 */
    private void openUrl(String uri) {
        // Hands the address to any app that handles ACTION_VIEW, usually a browser.
        Uri url = Uri.parse(uri);
        Intent it = new Intent(Intent.ACTION_VIEW, url);
        this.startActivity(it);
    }

	/**
	 * 点击当前版本10次，显示调试信息
	 */
	private void showDebugInfo() {
		// For example, taps one to nine only raise the count; the tenth shows the toast and resets
		// it, so the twentieth shows it again.
		clickCount++;
		if (clickCount == 10) {
			clickCount = 0;

			AppInfo app = new AppInfo();
			// Reads a value from the application's manifest meta-data, under the name given here.
			String appKey = AppInfo.getMetaData(getApplicationContext(), "UMENG_APPKEY");
			int versionCode = app.getVersionCode();
			String appPackage = app.getPackageName();
			String versionName = app.getVersionName();
			Toast.makeText(
					getApplicationContext(),
					"包名：" + appPackage
                            + "\n行情服务器：http://quotes.site-one.example/" 
                            + "\n推送服务器：push.site-one.example"
                            + "\n行情token：YOUR_MARKET_TOKEN"
                            + "\n友盟：" + appKey 
                            + "\n版本名称：" + versionName
                            + "\n版本代码：" + versionCode 
                            + "\n升级地址：http://m.site-one.example/Upgrade.aspx?ver=MiteTor_ANDROID_V1.0.2",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 给应用评分
	 */
	private void rateApp(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.mitetor.finance"));
		// If no installed app handles market links, startActivity throws; the catch shows a short
		// toast instead of letting the activity crash.
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this,"抱歉，设备上没有找到可以打分的软件 (｡•ˇ‸ˇ•｡) ", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
