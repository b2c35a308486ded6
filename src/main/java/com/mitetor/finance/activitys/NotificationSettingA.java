/*
 * Notification settings screen with push, shake, sound and no-disturbing switches, each stored as
 * a boolean in the "notification_setting" preferences. Static getters and setters read and write
 * those flags, and MainA uses the push getter before enabling push. onCreate sets every switch
 * from its stored value and only then attaches the change listeners. The class also carries the
 * same price-list and pushed-news navigation helpers as LogoA.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;

import com.mitetor.finance.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class NotificationSettingA extends Activity {
	String title;
	String content;
	private SwitchCompat switchNotify;
	SwitchCompat switchShake;
	private SwitchCompat switchSounds,switchNoDisturb;
	PushAgent pushAgent;
	public static boolean enabledFlag = false;
	private Vibrator vibrator;
	private Handler handler = new NotificationHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_notification_settings);
		
		switchNotify = (SwitchCompat)findViewById(R.id.notification_switch_push);
		switchShake = (SwitchCompat)findViewById(R.id.notification_switch_shake);
		switchSounds = (SwitchCompat)findViewById(R.id.notification_switch_sounds);
		switchNoDisturb = (SwitchCompat)findViewById(R.id.notification_switch_no_disturbing);
		pushAgent = PushAgent.getInstance(this);

		// Each switch mirrors its stored flag, and the getters' defaults apply when nothing is
		// stored yet.
		if(isNotifyEnabled(this))
		{	switchNotify.setChecked(true);
		}else 
		{	switchNotify.setChecked(false);
		}
		
		if(isShakeEnabled(this))
		{
			switchShake.setChecked(true);
		}else
		{
			switchShake.setChecked(false);
		}
		if(isSoundEnabled(this))
		{
			switchSounds.setChecked(true);
		}
		else
		{
			switchSounds.setChecked(false);
		}
		
		if(isNoDisturbing(this))
		{
			switchNoDisturb.setChecked(true);
		}else
		{
			switchNoDisturb.setChecked(false);
		}
	
		// Listeners are attached only after every switch is set from storage, so those first
		// setChecked calls cannot trigger them.
		switchNotify.setOnCheckedChangeListener(new NotificationPushSwitchListener(this));
		vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
		
		
		switchShake.setOnCheckedChangeListener(new NotificationShakeSwitchListener(this));
		
		switchSounds.setOnCheckedChangeListener(new NotificationSoundSwitchListener(this));
		switchNoDisturb.setOnCheckedChangeListener(new NotificationNoDisturbSwitchListener(this));
	
		
		getApplicationContext();
		if(isNotifyEnabled(this))
		{
		}
	}
	
	/**
	 * Defaults to true, so push counts as enabled until a value is stored.
	 */
	public static boolean isNotifyEnabled(Context context) {
		return context.getSharedPreferences("notification_setting", Context.MODE_PRIVATE).getBoolean("notifysetting", true);
	}
	/**
	 * commit blocks until the value is written to disk, unlike apply.
	 */
	public static void setNotifyEnabled(Context context,boolean flag) 
	{
		context.getSharedPreferences("notification_setting", Context.MODE_PRIVATE).edit().putBoolean("notifysetting", flag).commit();
	}
	
	/**
	 * Shake and sound default to true, while no-disturbing defaults to false.
	 */
	public static boolean isShakeEnabled(Context context)
	{
		return context.getSharedPreferences("notification_setting", Context.MODE_PRIVATE).getBoolean("notifyshake", true);
	}
	public static void setShakeEnabled(Context context,boolean flag)
	{
		context.getSharedPreferences("notification_setting", Context.MODE_PRIVATE).edit().putBoolean("notifyshake", flag).commit();
	
	}
	
	public static boolean isSoundEnabled(Context context)
	{
		return context.getSharedPreferences("notification_setting", Context.MODE_PRIVATE).getBoolean("notifysounds", true);
	}
	public static void setSoundEnabled(Context context,boolean flag)
	{
		context.getSharedPreferences("notification_setting", Context.MODE_PRIVATE).edit().putBoolean("notifysounds", flag).commit();
	}
	
	public static boolean isNoDisturbing(Context context)
	{
		return context.getSharedPreferences("notification_setting",Context.MODE_PRIVATE).getBoolean("notifynodisturbing", false);
	}
	public static void setNoDisturbing(Context context,boolean flag)
	{
		context.getSharedPreferences("notification_setting", Context.MODE_PRIVATE).edit().putBoolean("notifynodisturbing", flag).commit();
	}
	
	
	
	
	/**
	 * Only the close button is handled; any other view id does nothing.
	 */
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
			case R.id.button_message_close:
			{
				finish();	
			}
			break ;
			
	
		}
	}
		
	
	
	

	protected void onStart() 
	{
		super.onStart();
		
		
		
	}

	protected void onStop() {
		super.onStop();
	
	}
		
	/**
	 * Needs a MainA whose tabs exist, because the switch goes through MainA's static tab host.
	 */
	void showPriceList(String marketNo) {
		Tab_PriceListA.pendingMarketCode = marketNo;
		MainA.selectPriceListTab();
	}
	
	
	/**
	 * Builds one-element parallel lists so index 0 of each describes the pushed item, then opens
	 * the detail screen at position "0" with no animation. The extras carry the same keys and
	 * values as those sent by LogoA.showNewsPush.
	 */
	public void showNewsPush(String id,String title,String date,String imgUrl) {
		// 存储id，title，date，imgUrl
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(id);
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(title);
		ArrayList<String> dates = new ArrayList<String>();
		dates.add(date);
		ArrayList<String> imgUrls = new ArrayList<String>();
		imgUrls.add(imgUrl);
		ArrayList<String> newsTypes = new ArrayList<String>();
		newsTypes.add("NEWS_REMOTE_PUSH");
			
		Intent intent = new Intent(
				NotificationSettingA.this,
				com.mitetor.finance.m1010.ui.NewsDetailViewFA.class);
		intent.putStringArrayListExtra("newsData_ids", ids);
		intent.putStringArrayListExtra("newsData_titles", titles);
		intent.putStringArrayListExtra("newsData_times", dates);
		intent.putStringArrayListExtra("newsData_images", imgUrls);
		intent.putStringArrayListExtra("newsData_columns",newsTypes);
		intent.putExtra("news_position", "0");
		intent.putExtra("news_column", "NEWS_REMOTE_PUSH");
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
	}
	
	protected void onPause() 
	{
		super.onPause();
	}
	

	
}
