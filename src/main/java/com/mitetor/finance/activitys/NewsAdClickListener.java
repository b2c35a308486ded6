/*
 * On tap, logs an analytics event named from the current channelCode, then opens adUrl under
 * adTitle through the activity's dataHelper.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class NewsAdClickListener implements View.OnClickListener {
	final Tab_NewsA activity;

	NewsAdClickListener(final Tab_NewsA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final View view) {
		// The event name is built per channel; for example, channel code "X" gives
		// "ADVERT_NEWS_X".
		com.umeng.analytics.MobclickAgent.onEvent(this.activity, "ADVERT_NEWS_" + this.activity.channelCode);
		this.activity.dataHelper.openWebPage(this.activity, this.activity.adUrl, this.activity.adTitle);
	}
}
