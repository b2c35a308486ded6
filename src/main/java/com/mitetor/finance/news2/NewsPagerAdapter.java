/*
 * Supplies one NewsListFragment page per entry in the owning NewsTabsFragment's columns. Each page
 * is titled with its column name and receives the column's news type as its "news_column"
 * argument. Pages live in the child fragment manager of the fragment passed as fr, and the count
 * is 0 while columns is null.
 */
package com.mitetor.finance.news2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 新闻频道
 * 
 */
class NewsPagerAdapter extends FragmentPagerAdapter {

	final NewsTabsFragment fragment;

	public NewsPagerAdapter(NewsTabsFragment f, Fragment fr) {
		super(fr.getChildFragmentManager());
		this.fragment = f;
	}

	@Override
	public Fragment getItem(int position) {
		return createFragment(position);
	}


	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return (fragment.columns == null) ? 0 : fragment.columns.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragment.columns.get(position).getName();
	}

	public NewsListFragment createFragment(int i) {
		NewsListFragment fragment = new NewsListFragment();
		Bundle data = new Bundle();
		data.putString("news_column", this.fragment.columns.get(i).getNewsType());
		fragment.setArguments(data);
		return fragment;
	}


}
