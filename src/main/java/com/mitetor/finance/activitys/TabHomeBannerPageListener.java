/*
 * Keeps the home banner pager looping. Page 0 and the last page are copies that load the last and
 * first images. Selecting a copy jumps to the real page. Dragging pauses auto-scroll, and settling
 * restarts it.
 */
package com.mitetor.finance.activitys;

import android.support.v4.view.ViewPager;

import com.mitetor.finance.R;

class TabHomeBannerPageListener implements ViewPager.OnPageChangeListener {
    final Tab_HomeA tabHomeA;

    TabHomeBannerPageListener(Tab_HomeA tabHomeA) {
        this.tabHomeA = tabHomeA;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int pos, float offset, int pixelOffset) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        if (position == 0) {
            com.squareup.picasso.Picasso.with(this.tabHomeA).load(this.tabHomeA.bannerSrcs.get(this.tabHomeA.bannerSrcs.size() - 1)).error(R.drawable.xll_home_ad_img).placeholder(R.drawable.xll_home_ad_img).into(this.tabHomeA.bannerViews.get(position));
            this.tabHomeA.currentPage = this.tabHomeA.bannerSrcs.size() + 1;
        } else if (position == this.tabHomeA.bannerViews.size() - 1) {
            com.squareup.picasso.Picasso.with(this.tabHomeA).load(this.tabHomeA.bannerSrcs.get(0)).error(R.drawable.xll_home_ad_img).placeholder(R.drawable.xll_home_ad_img).into(this.tabHomeA.bannerViews.get(position));
            this.tabHomeA.currentPage = 0;
        } else {
            com.squareup.picasso.Picasso.with(this.tabHomeA).load(this.tabHomeA.bannerSrcs.get(position - 1)).error(R.drawable.xll_home_ad_img).placeholder(R.drawable.xll_home_ad_img).into(this.tabHomeA.bannerViews.get(position));
            this.tabHomeA.currentPage = position + 1;
        }

        // the first and last pages are copies; jump to the page they stand for
        int realPosition;
        if (position == 0) {
            realPosition = this.tabHomeA.bannerSrcs.size();
        } else if (position == this.tabHomeA.bannerSrcs.size() + 1) {
            realPosition = 1;
        } else {
            realPosition = position;
        }

        if (position != realPosition) {
            // With 3 sources, selecting page 0 jumps to page 3 and page 4 jumps to page 1. The
            // jump is not animated, and the newly selected real page runs this method again, which
            // lights its dot.
            this.tabHomeA.bannerPager.setCurrentItem(realPosition, false);
        } else {
            // Pages 1 to size map to dots 0 to size-1, which is why 1 is subtracted.
            highlightIndicator(position - 1);
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_SETTLING:
                // resumed keeps a settle from posting a second copy of the task while one is
                // already queued.
                if (!this.tabHomeA.resumed) {
                    this.tabHomeA.handler.postDelayed(this.tabHomeA.autoScrollTask, 3000);
                    this.tabHomeA.resumed = true;
                    return;
                }
                return;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // Dragging removes the pending task, so the auto-scroll does not fight the user's
                // swipe.
                this.tabHomeA.handler.removeCallbacks(this.tabHomeA.autoScrollTask);
                this.tabHomeA.resumed = false;
                return;
            default:
                return;
        }
    }

    /**
     * Lights only the dot at position and dims every other dot. dotViews must hold at least one
     * view per banner source.
     */
    public void highlightIndicator(int position) {
        for (int i = 0; i < this.tabHomeA.bannerSrcs.size(); i++) {
            if (position == i) {
                this.tabHomeA.dotViews.get(i).setBackgroundResource(R.drawable.btn_radio_on_holo_dark);
            } else {
                this.tabHomeA.dotViews.get(i).setBackgroundResource(R.drawable.btn_radio_on_disabled_holo_dark);
            }
        }
    }
}
