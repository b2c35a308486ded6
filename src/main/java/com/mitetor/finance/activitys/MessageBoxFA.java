/*
 * Hosts an AlertMsgFragment in the message frame, handing it this activity's intent extras as
 * arguments, and closes through the close-button listener or the home action. Start and stop are
 * reported to EasyTracker, and resume and pause to MobclickAgent.
 */
package com.mitetor.finance.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.fragments.AlertMsgFragment;
import com.umeng.analytics.MobclickAgent;

public class MessageBoxFA extends ActionBarActivity 
{

	protected void onStart() 
	{
		
		super.onStart();
		EasyTracker.getInstance().activityStart(MessageBoxFA.this);
	}
	@Override
	protected void onStop() 
	{
		
		super.onStop();
		EasyTracker.getInstance().activityStop(MessageBoxFA.this);
	}
	
	public void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_messagebox);
		
		Fragment messageFrag = new AlertMsgFragment();
		// The launching intent's extras become the fragment's arguments; Android requires them to
		// be set before the fragment is added.
		messageFrag.setArguments(getIntent().getExtras());
		
		getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.message_frame,messageFrag)
			.commit();
		
		Button btnClose = (Button)findViewById(R.id.button_message_close);
		btnClose.setOnClickListener(new MessageBoxCloseListener(this));
	}
	/**
	 * Home finishes this screen and reports the item as handled; every other item goes to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean isMatched = true;
		switch(item.getItemId())
		{
			case android.R.id.home : 
				finish();
				isMatched = true;
				break;
			default : 
				isMatched = super.onOptionsItemSelected(item);
				break;
		}
		return isMatched;
	}
	
	
	
}
