/*
 * Moves the home banner pager to the page stored in currentPage, then schedules itself again 3000
 * ms later.
 */
package com.mitetor.finance.activitys;

class TabHomeAutoScrollTask implements Runnable {
    final Tab_HomeA tabHomeA;

    TabHomeAutoScrollTask(Tab_HomeA tabHomeA) {
        this.tabHomeA = tabHomeA;
    }

    @Override // java.lang.Runnable
    public void run() {

        this.tabHomeA.bannerPager.setCurrentItem(this.tabHomeA.currentPage);
        // Posting itself again keeps the rotation going until TabHomeBannerPageListener removes
        // the task when the user drags.
        this.tabHomeA.handler.postDelayed(this.tabHomeA.autoScrollTask, 3000);
    }
}
