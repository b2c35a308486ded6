/*
 * Runs the Help screen: a toolbar with a back arrow and a tap handler over four entries. The guide
 * entry only shows a toast saying the feature is still being developed. The feedback entry opens
 * SuggestA. The call entry asks for confirmation in a dialog whose positive button, through
 * CallListener, calls callPhone. The email entry opens a mail chooser that is already addressed.
 * Analytics lifecycle reporting matches the other screens.
 */
package com.mitetor.finance.m1011.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.util.ActivityHelper;

public class HelpA extends ActionBarActivity {

	private String phoneNumber = "021-00000000";
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating items, leaving only the home arrow to handle.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home arrow enabled in onCreate closes this screen.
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
		setContentView(R.layout.m1011_help_a);
        
		Toolbar toolbar = (Toolbar) findViewById(R.id.m1011_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ActivityHelper.init(this);
	}

	@Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }
    
	@Override
    public void onResume() {
        super.onResume();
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
		switch (v.getId()) {
        // 新手指南入口
        case R.id.m1011_setting_help_guide:
            // A toast only; there is no guide screen to navigate to yet.
            Toast.makeText(getApplicationContext(), "此功能正在开发中...", Toast.LENGTH_SHORT).show();
            break;

		case R.id.m1011_setting_help_call_layout:
			// The phone is not dialed directly; the user must confirm in the dialog first.
			showCallDialog();
			break;

        case R.id.m1011_setting_help_feedback:
            // 意见反馈
            Intent intent = new Intent(this, SuggestA.class);
            startActivity(intent);
            break;

		case R.id.m1011_setting_help_email_layout:
			sendEmail();
			break;

        default:
            break;
		}
	}

	private void showCallDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Puts phoneNumber into the prompt, so the number the user confirms is the same one
		// callPhone dials.
		builder.setMessage("\n      确定拨打技术支持电话：\n      \n      "+ phoneNumber + " 吗？\n")
				.setCancelable(false)
				.setPositiveButton("好", new CallListener(this))
				.setNegativeButton("取消", new CancelListener(this))
				.setCancelable(true).create().show();
	}

	/**
	 *  拨打技术支持电话
	 */
   final  void callPhone() {
		// ACTION_DIAL opens the dialer with the number filled in; the user still presses call
		// there.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),"(｡•ˇ‸ˇ•｡) 您的设备貌似不能打电话...",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void sendEmail(){
		// Goes into EXTRA_CC, while the main recipient comes from the mailto address.
		String[] ccAddresses = new String[]{"service@site-one.example"};
		Uri uri = Uri.parse("mailto:feedback@site-one.example");
		try {
			Intent myIntent = new Intent(Intent.ACTION_SENDTO, uri);
			myIntent.putExtra(Intent.EXTRA_CC, ccAddresses);
			// The subject joins the app's name string resource with a fixed feedback label and
			// client version.
			myIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_ch) + " 意见反馈(Android客户端V1.0.2)");
			myIntent.putExtra(Intent.EXTRA_TEXT, "意见正文：");
			// The chooser lets the user pick among the apps that accept a SENDTO mailto intent.
			startActivity(Intent.createChooser(myIntent, "请选择邮件类应用"));
		} catch (Exception e) {
			// If sending fails, an alert asks the user to set up a mail account, and its button
			// only dismisses it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage("无邮件账户，请设置邮件账户来发送电子邮件")
				.setNegativeButton("确认", new DismissListener(this))
				.show();
			
			e.printStackTrace();
		}
	}
    
}
