/*
 * Builds one introduction page: "position" indexes PAGES for the background and, by being the last
 * index or not, picks the button label; clicks on the button go to an IntroSkipListener that holds
 * this fragment.
 */
package com.mitetor.finance.a1000.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mitetor.finance.R;

/**
 * One page of the first-run introduction, chosen by the "position" argument (0 to 2); "come4"
 * says who opened the introduction, which decides where skip goes.
 */
public class IntroFragment extends Fragment {
	/**
	 * position must be below PAGES.length, or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] PAGES = { R.drawable.a1000_bg1, R.drawable.a1000_bg2, R.drawable.a1000_bg3 };
	String source;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int position = getArguments().getInt("position");
		source = getArguments().getString("come4");
		View page = inflater.inflate(R.layout.a1000_introduction_item, container, false);
		page.setBackgroundResource(PAGES[position]);
		Button skip = (Button) page.findViewById(R.id.a1000_intro_skip);
		// With three images, position 2 shows 立即体验 and positions 0 and 1 show 跳过.
		skip.setText(position == PAGES.length - 1 ? "立即体验" : "跳过");
		skip.setOnClickListener(new IntroSkipListener(this));
		return page;
	}
}
