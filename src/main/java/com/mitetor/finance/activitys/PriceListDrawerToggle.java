/*
 * Drives the toolbar drawer toggle for Tab_PriceListA and copies the drawer's state into that
 * screen's drawerOpen flag, so the screen can tell whether the drawer is open.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class PriceListDrawerToggle extends ActionBarDrawerToggle {

	final Tab_PriceListA tabPriceList;
	
	PriceListDrawerToggle(final Tab_PriceListA tabPriceList, Activity activity,
			DrawerLayout drawerLayout, Toolbar toolbar, int open, int close) {
		super(activity, drawerLayout, toolbar, open, close);
		this.tabPriceList = tabPriceList;
	}

	public void onDrawerClosed(View view) {
		// The superclass call runs first, so the toggle finishes its own update before the flag
		// changes.
		super.onDrawerClosed(view);	
		tabPriceList.drawerOpen = false;
	}

	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		tabPriceList.drawerOpen = true;
	}
}
