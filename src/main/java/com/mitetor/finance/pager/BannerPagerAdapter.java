/*
 * Pages a fixed list of ImageViews in a ViewPager by attaching the existing views rather than
 * creating new ones. instantiateItem attaches the view for a position and gives it a
 * BannerClickListener that reports that position through the shared callback. Positions must stay
 * below the list size because instantiateItem indexes the list directly.
 */
package com.mitetor.finance.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<ImageView> images;

    BannerItemCallback listener;

    public BannerPagerAdapter(List<ImageView> adv, BannerItemCallback itemCallback) {
        images = adv;
        listener = itemCallback;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // For positions below the list size the modulo leaves the position unchanged, so this
        // removes the same view that instantiateItem added.
        ImageView curImage = images.get(position % images.size());
        ((ViewPager) container).removeView(curImage);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(images.get(position));
        images.get(position).setOnClickListener(new BannerClickListener(this, position));
        return images.get(position);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        // Each page's key object is its own ImageView, so identity comparison is enough.
        return view == object;
    }
}
