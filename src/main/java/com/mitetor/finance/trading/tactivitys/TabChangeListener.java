package com.mitetor.finance.trading.tactivitys;

import android.widget.TabHost;

import com.mitetor.finance.util.AnimationFactory;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final TMainA activity;

    TabChangeListener(TMainA activity) {
        this.activity = activity;
    }

    /**
     * Fades the new tab in and the previous one out; the first change has no previous view. The
     * current view is kept as the one to fade out next time.
     */
    public void onTabChanged(String tabId) {
        activity.currentTabView = TMainA.tabHost.getCurrentView();
        activity.currentTabView.setAnimation(new AnimationFactory().createFadeIn());
        if (activity.lastTabView != null) {
            activity.lastTabView.setAnimation(new AnimationFactory().createFadeOut());
        }
        activity.lastTabView = activity.currentTabView;
    }
}
