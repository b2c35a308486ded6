/*
 * Supplies the intro pager with exactly three pages, each a fresh IntroFragment whose arguments
 * carry its index and the source string.
 */
package com.mitetor.finance.introduction.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitetor.finance.a1000.ui.IntroFragment;

public class IntroPagerAdapter extends FragmentPagerAdapter {
	private String source;
	public IntroPagerAdapter(FragmentManager fm,String source) {
		super(fm);
		this.source = source;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
		// arguments are set once per page.
		Fragment fm = new IntroFragment();
		Bundle data = new Bundle();
		data.putInt("position", position);
		data.putString("come4", source);
		fm.setArguments(data);
		return fm;
	}

	@Override
	public int getCount() {
		return 3;
	}

}
