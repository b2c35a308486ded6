/*
 * Slides the home tab indicator under the selected tab and marks bannerReady once any scroll event
 * arrives.
 */
package com.mitetor.finance.activitys;

import android.support.v4.view.ViewPager;

import com.mitetor.finance.util.TranslateUtils;

public class TabHomePageScrollListener implements ViewPager.OnPageChangeListener {
    final Tab_HomeA tabHomeA;

    public TabHomePageScrollListener(Tab_HomeA tabHomeA) {
        this.tabHomeA = tabHomeA;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Set on every scroll callback and never cleared here.
        this.tabHomeA.bannerReady = true;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // The target x is width*(2*position+4)/10 minus half the icon width. On a 1080-pixel
        // screen, position 0 gives 432 and position 1 gives 648, before the half icon is
        // subtracted. The returned offset becomes the start offset for the next slide.
        this.tabHomeA.animOffset = TranslateUtils.slideView(this.tabHomeA.indicatorMoving, this.tabHomeA.animOffset, (-this.tabHomeA.iconWidth) / 2 + ((this.tabHomeA.displayMetrics.widthPixels * ((position * 2) + 4)) / 10), 0, 0);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }
}
