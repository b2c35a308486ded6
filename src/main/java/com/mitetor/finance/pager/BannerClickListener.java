/*
 * Forwards a click on one banner image to the adapter's callback, passing the page position fixed
 * at construction.
 */
package com.mitetor.finance.pager;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(position);
    }
}
