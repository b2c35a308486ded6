/*
 * Hosts the news column tabs. The columns are read from NewsRepository in onCreateView, before
 * onViewCreated builds the pager, its scale transformer and the sliding tab strip. The hosting
 * activity must implement NewsConfigListener, which TabPageChangeListener tells the current
 * column's title and type while pages scroll.
 */
package com.mitetor.finance.news2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitetor.finance.R;
import com.mitetor.finance.m1010.db.NewsRepository;
import com.mitetor.finance.m1010.model.NewsConfig;
import com.mitetor.finance.m1010.view.SlidingTabLayout;

import java.util.ArrayList;

public class NewsTabsFragment extends Fragment {
	ArrayList<NewsConfig> columns;
	NewsConfigListener listener;
	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			listener = (NewsConfigListener)activity;
		}catch (Exception e) {
			// An activity without the interface fails at attach time, not later when a page
			// scrolls.
			throw new ClassCastException(activity.toString() + " must implement NewsConfigListener");
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// columns must be loaded before onViewCreated, because the pager and the page listener
		// read it.
		loadColumns();
		return inflater.inflate(R.layout.fragment_mpost_news_tabs, container,false);		
	}

	
	public synchronized void loadColumns(){
		final NewsRepository repository = new NewsRepository(getActivity());
		this.columns = repository.getColumns();
		// The repository is closed at once; only the returned list is kept.
		repository.close();
	}
	
	private int getScreenWidth(){
		return getActivity().getWindowManager().getDefaultDisplay().getWidth();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		viewPager = (ViewPager) view.findViewById(R.id.news_pager);
		final NewsPagerAdapter pagerAdapter = new NewsPagerAdapter(this, this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageTransformer(false, new ScaleTransformer(this));
		
		this.tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
		// Half the screen width, so the selected tab title is offset toward the middle of the
		// strip.
		tabLayout.setTitleOffset(this.getScreenWidth()/2);
		tabLayout.setViewPager(viewPager);
		// The listener is set on the tab strip, not directly on the pager.
		tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
		
	}
}
