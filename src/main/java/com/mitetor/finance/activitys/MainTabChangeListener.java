/*
 * On every tab switch, fades in the newly shown tab content, fades out the content shown before,
 * and logs an analytics event named after the tab. The current view is kept as previousTabView so
 * the next switch knows which view to fade out.
 */
package com.mitetor.finance.activitys;

import android.widget.TabHost;

import com.mitetor.finance.util.AnimationFactory;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
	final MainA mainActivity;
	
	MainTabChangeListener(MainA mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onTabChanged(String tag) {
		mainActivity.currentTabView = MainA.tabHost.getCurrentView();
		mainActivity.currentTabView.setAnimation(new AnimationFactory().createFadeIn());
		// On the first switch there is no previous view, so only the fade-in runs.
		if(mainActivity.previousTabView != null) {
			mainActivity.previousTabView.setAnimation(new AnimationFactory().createFadeOut());
		}
		// Tags other than tab1 to tab5 log no event.
		if("tab1".equals(tag)) {
			com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "M_HOME");
		} else if("tab2".equals(tag)) {
			com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "M_MARKET");
		} else if("tab3".equals(tag)) {
			com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "M_CALENDAR");
		} else if("tab4".equals(tag)) {
			com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "M_NEWS");
		} else if("tab5".equals(tag)) {
			com.umeng.analytics.MobclickAgent.onEvent(mainActivity, "M_WO");
		}
		mainActivity.previousTabView = mainActivity.currentTabView;
	}
}
