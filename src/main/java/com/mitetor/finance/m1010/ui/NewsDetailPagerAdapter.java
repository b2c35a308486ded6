/*
 * Builds a detail fragment for each pager page. The article's id, column, title, time and image
 * are read from the activity's lists at the page's position and passed as string arguments. As a
 * state pager adapter, it lets off-screen fragments be destroyed and re-created through getItem.
 */
package com.mitetor.finance.m1010.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mitetor.finance.news2.NewsDetailFragment;

/**
 * One NewsDetailFragment per article of the activity's newsData_ lists.
 */
class NewsDetailPagerAdapter extends FragmentStatePagerAdapter {
	final NewsDetailViewFA activity;

	NewsDetailPagerAdapter(NewsDetailViewFA activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new NewsDetailFragment();
		Bundle args = new Bundle();
		args.putString("news_id", activity.ids.get(position));
		args.putString("news_column", activity.columns.get(position));
		args.putString("news_title", activity.titles.get(position));
		args.putString("news_time", activity.times.get(position));
		args.putString("news_image", activity.images.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null id list gives an empty pager. The other lists are read at every position below
		// this count, so they must be at least as long as ids.
		return activity.ids == null ? 0 : activity.ids.size();
	}
}
