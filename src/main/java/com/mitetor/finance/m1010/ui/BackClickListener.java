/*
 * Close-button handler for M1010_NewsA: when hasAd is set it starts MainA first, then it always
 * finishes the activity, the same as onBackPressed.
 */
package com.mitetor.finance.m1010.ui;

import android.content.Intent;
import android.view.View;

import com.mitetor.finance.activitys.MainA;

class BackClickListener implements View.OnClickListener {

	final M1010_NewsA activity;
	
	BackClickListener (M1010_NewsA act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.hasAd) {
			activity.startActivity(new Intent(activity , MainA.class));
		}
		activity.finish();
	}

}
