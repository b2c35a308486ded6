/*
 * Builds the article for the page the pager settles on from the activity's five parallel lists,
 * then hands it back to the activity. The lists share indices with the pager adapter, so position
 * i is the same article in both.
 */
package com.mitetor.finance.m1010.ui;

import android.support.v4.view.ViewPager;

import com.mitetor.finance.m1010.model.NewsModel;

/**
 * The shown page's article becomes the current news: it is marked read and the favourite title
 * follows it.
 */
class NewsDetailPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewsDetailViewFA activity;

	NewsDetailPageChangeListener(NewsDetailViewFA activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// A fresh model is built on every selection, so currentNews never shares an instance with
		// an earlier page.
		NewsModel news = new NewsModel();
		news.setNewsId(activity.ids.get(position));
		news.setNewsTitle(activity.titles.get(position));
		news.setNewsTime(activity.times.get(position));
		news.setNewsImage(activity.images.get(position));
		news.setNewsColumn(activity.columns.get(position));
		activity.currentNews = news;
		activity.markAsRead(news.getNewsId());
		activity.refreshFavoriteTitle();
	}

	/**
	 * Scrolling callbacks are ignored, so only a settled selection changes the current news.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
