/*
 * Pages through the news-detail activity's linkList, creating a NewsLinkFragment for each page.
 * Its "link" argument is a fixed news address with the page's entry appended as the id parameter.
 * The page count follows the list's size and is zero while the list is null; pages have no titles.
 */
package com.mitetor.finance.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitetor.finance.fragments.NewsLinkFragment;

class NewsDetailPagerAdapter extends FragmentPagerAdapter {
	final NewsDetailViewFA newsDetailActivity;
	
	public NewsDetailPagerAdapter(NewsDetailViewFA newsDetailActivity, FragmentManager fm) {
		super(fm);
		this.newsDetailActivity = newsDetailActivity;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new NewsLinkFragment();
		Bundle arg = new Bundle();
		arg.putString("link", "http://tool.fx678.com/mob/source/news.asp?id=" + newsDetailActivity.linkList.get(position));
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	public int getCount() {
		return newsDetailActivity.linkList != null ? newsDetailActivity.linkList.size() : 0;
	}
}
