/*
 * Supplies exactly two pages to a ViewPager. Each page is a new QuoteTabFragment that gets its
 * page index in the "position" argument. FragmentPagerAdapter calls getItem only when the manager
 * has no fragment for that page yet.
 */
package com.mitetor.finance.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitetor.finance.fragments.QuoteTabFragment;

public class QuoteTabPagerAdapter extends FragmentPagerAdapter {

    public QuoteTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment tabFragment = new QuoteTabFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String TabTitle = null;
        // Positions outside 0 to 2 match no case and return null.
        switch (position){
            case 0:
                TabTitle = "标签1";
                break;
            case 1:
                TabTitle = "标签2";
                break;
            case 2:
                TabTitle = "标签3";
                break;
        }
        return TabTitle;
    }
}
