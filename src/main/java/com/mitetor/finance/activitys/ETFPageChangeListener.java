/*
 * Moves the ETF tab indicator when the pager settles on a page; scroll callbacks do nothing. The
 * target is the tab centre minus half the indicator width, for two equal tabs: width 1080,
 * indicator 100, page 1 gives -50+810=760. slideView's result becomes tabOffset, the start point
 * of the next move.
 */
package com.mitetor.finance.activitys;

import android.support.v4.view.ViewPager;

import com.mitetor.finance.util.TranslateUtils;

public class ETFPageChangeListener implements ViewPager.OnPageChangeListener {

    final ETFView etfView;

    public ETFPageChangeListener(ETFView etfView) {
        this.etfView = etfView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 将标签指示条移动到所选页的中间
        etfView.tabOffset = TranslateUtils.slideView(etfView.imageView1, etfView.tabOffset, (-etfView.imageWidth / 2
                + etfView.metrics.widthPixels * (2 * position + 1) / 4), 0, 0);
    }
}
