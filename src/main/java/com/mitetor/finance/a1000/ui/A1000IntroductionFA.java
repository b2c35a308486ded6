/*
 * Shows a three-page introduction pager and hands the launching intent's "come4" extra to the
 * adapter, which passes it to every page; EasyTracker analytics tracking starts and stops with the
 * activity.
 */
package com.mitetor.finance.a1000.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.introduction.adapter.IntroPagerAdapter;

public class A1000IntroductionFA extends FragmentActivity {

	private ViewPager pager;
	private IntroPagerAdapter adapter;
	private String source;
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
	protected void onCreate(Bundle savedInstanceState) {
		
		// This must come before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a1000_introduction_fa);
		// Throws NullPointerException if the intent carries no extras at all; a missing "come4"
		// key just yields null.
		source = getIntent().getExtras().getString("come4");
		initPager();
	}

	private void initPager() {
		pager = (ViewPager) findViewById(R.id.a1000_introduction_pager);
		adapter = new IntroPagerAdapter(getSupportFragmentManager(),source);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		
	}

	
}
