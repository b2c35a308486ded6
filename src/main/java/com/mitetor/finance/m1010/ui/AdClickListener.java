/*
 * Handles the news screen's ad button: it logs an "ADVERT_" plus column analytics event, then
 * opens the activity's adUrl and adTitle as they stand at click time.
 */
package com.mitetor.finance.m1010.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AdClickListener implements android.view.View.OnClickListener {

	
	final M1010_NewsA activity;
	final String columnId;
	AdClickListener (M1010_NewsA act , String columnId) {
		this.activity = act;
		this.columnId = columnId;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "ADVERT_" + columnId);
		activity.pageLauncher.openWebPage(activity, activity.adUrl, activity.adTitle);
	}

}
