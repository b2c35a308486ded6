/*
 * Pages through the keep-detail activity's links list, building a new NewsDetailFragment for each
 * page with that page's link passed as the "newsid" argument. The page count follows the list's
 * size and is zero while the list is null; pages carry no titles.
 */
package com.mitetor.finance.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitetor.finance.fragments.NewsDetailFragment;

class KeepDetailPagerAdapter extends FragmentPagerAdapter {
	final KeepDetailViewFA keepDetailActivity;
	
	public KeepDetailPagerAdapter(KeepDetailViewFA keepDetailActivity, FragmentManager fm) {
		super(fm);
		this.keepDetailActivity = keepDetailActivity;
    }

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new NewsDetailFragment();
		Bundle arg = new Bundle();
		arg.putString("newsid", keepDetailActivity.links.get(position));
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	public int getCount() {
		return keepDetailActivity.links != null ? keepDetailActivity.links.size() : 0;
	}
}
