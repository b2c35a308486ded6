/*
 * Supplies NewsListFragment's list with rows showing title, time and optional image. A title turns
 * to the read color once refreshReadState marks its item. Images load through the fragment's
 * shared bitmap cache.
 */
package com.mitetor.finance.news2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.m1010.model.NewsModel;
import com.mitetor.finance.view.ViewFinder;

import java.util.ArrayList;

/**
 * ListView的适配器
 */
class NewsListAdapter extends BaseAdapter {

	/**
	 * Set by appendNews; it can be the very list the load returned, later grown in place.
	 */
	ArrayList<NewsModel> newsItems;
	final NewsListFragment fragment;
	
	public NewsListAdapter(final NewsListFragment fragment, final Context context) {
		super();
		this.fragment = fragment;			
	}

	public ArrayList<NewsModel> getNewsItems() {
		return newsItems;
	}

	public void setNewsItems(ArrayList<NewsModel> list) {
		this.newsItems = list;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are built only when the list has items; the check uses newsItems directly, so it
		// assumes the list was set.
		if(position >= 0 && newsItems.size() > 0){
			if (view == null) {				
				// A recycled row view is reused as is; only a missing one is inflated.
				view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.list_item_news, null);
			}				
			//标题
			TextView tv = ViewFinder.find(view, R.id.news_title);
			//时间
			TextView timeTV = ViewFinder.find(view, R.id.news_time);
			//图片
			ImageView newsImage = ViewFinder.find(view, R.id.news_image);

			tv.setText(newsItems.get(position).getNewsTitle());
			applyTitleColor(tv, newsItems.get(position).getReadState());
			timeTV.setText(newsItems.get(position).getNewsTime());
			
			final String imageUrl = newsItems.get(position).getNewsImage();
			// Without an image URL the image view is GONE, so a recycled row does not keep another
			// item's picture visible.
			if(imageUrl != null && !imageUrl.equals("")){
				fragment.loadImage(imageUrl, newsImage, R.drawable.news_img_default);
				newsImage.setVisibility(View.VISIBLE);
			}else {
				newsImage.setVisibility(View.GONE);
			}

		} else {
			view = null;
		}
		return view;
	}

	
	private void applyTitleColor(final TextView tv, int readState) {
		// Favorites always show the unread color, even for items marked read.
		if (readState == 1 && !fragment.newsColumn.equals("NEWS_SHOU_CANG")) {
			tv.setTextColor(fragment.readColor);
		} else {
			tv.setTextColor(fragment.getResources().getColor(R.color.news_post_unread));
		}
	}

	@Override
	public int getCount() {
		// Zero until the first setNewsItems, so the list shows no rows before any load.
		return newsItems == null ? 0 : newsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return newsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


}
