/*
 * Runs the home screen's timed work. 1 rotates auxPager every 5 seconds, 3 sets up the tab pager,
 * 10 hides the guide image, and 11 fetches banners or checks the network again each second.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mitetor.finance.MyApplication;

class TabHomeHandler extends Handler {
    final Tab_HomeA tabHomeA;

    TabHomeHandler(Tab_HomeA tabHomeA) {
        this.tabHomeA = tabHomeA;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                if (this.tabHomeA.items != null && this.tabHomeA.items.size() > 0) {
                    int totalcount = this.tabHomeA.items.size();
                    // Rotation needs at least two items. Example with 3 items: current item 2
                    // wraps to 0 without animation, and any other item moves forward one step with
                    // animation.
                    if (totalcount > 1 && this.tabHomeA.auxPager != null) {
                        int currentItem = this.tabHomeA.auxPager.getCurrentItem();
                        MyApplication.appHelper.log("--totalcount--" + totalcount);
                        MyApplication.appHelper.log("--currentItem--" + currentItem);
                        if (currentItem == totalcount - 1) {
                            this.tabHomeA.auxPager.setCurrentItem(0, false);
                            // Each pass schedules the next one, so the loop runs until the
                            // messages are removed.
                            sendEmptyMessageDelayed(1, 5000);
                            break;
                        }
                        this.tabHomeA.auxPager.setCurrentItem(currentItem + 1, true);
                        sendEmptyMessageDelayed(1, 5000);
                    }
                    break;
                }
                // With no items, onBannerIdle runs here and again after the switch, because the
                // break also leads there.
                this.tabHomeA.onBannerIdle();
                break;
            case 2:
                break;
            case 3:
                this.tabHomeA.setupTabPager();
                return;
            case 10:
                this.tabHomeA.guideImage.setVisibility(View.GONE);
                return;
            case 11:
                if (this.tabHomeA.isNetworkAvailable(this.tabHomeA)) {
                    // fetchBanners goes to the fixed ad address. Its listeners send 11 again on
                    // failure, so failed attempts keep the loop going.
                    this.tabHomeA.fetchBanners("http://www.market.example/24kjiepan/getAdmanage", this.tabHomeA);

                    return;
                } else {
                    // With no network, it checks again every 1000 ms until a connection appears.
                    this.tabHomeA.handler.sendEmptyMessageDelayed(11, 1000);
                    return;
                }
            default:
                return;
        }
        // reached by messages 1 and 2
        this.tabHomeA.onBannerIdle();
    }
}
