/*
 * Drawer toggle for Tab_NewsA that keeps the standard toolbar icon behaviour and copies the drawer
 * state into the activity's initialized flag: true once opened, false once closed. NewsHandler's
 * message 924 also clears that flag when it closes the drawer.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NewsDrawerToggle extends ActionBarDrawerToggle {
	final Tab_NewsA activity;

	/**
	 * The activity argument is kept only for the flag updates; hostActivity and the other
	 * arguments go to the base toggle.
	 */
	NewsDrawerToggle(final Tab_NewsA activity, final Activity hostActivity, final DrawerLayout drawerLayout, final Toolbar toolbar, final int openDrawerContentDescRes, final int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed (final View drawerView) {
		super.onDrawerClosed(drawerView);
		this.activity.initialized = false;
	}

	@Override
	public void onDrawerOpened (final View drawerView) {
		super.onDrawerOpened(drawerView);
		this.activity.initialized = true;
	}
}
