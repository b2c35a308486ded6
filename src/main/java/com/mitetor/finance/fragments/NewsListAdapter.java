/*
 * Adapts NewsListFragment's newsItems to news_list_item rows. It keeps no data of its own, so the
 * fragment must rebuild newsItems and call notifyDataSetChanged after each load.
 */
package com.mitetor.finance.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.view.ViewFinder;

import java.util.Map;

class NewsListAdapter extends BaseAdapter {
    final NewsListFragment owner;

    public NewsListAdapter(NewsListFragment owner, Context context) {
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Nothing is inflated while newsList is empty, and the method then returns null.
        if (position >= 0 && this.owner.newsList.size() > 0) {
            if (convertView == null) {
                // A recycled convertView is reused, and a new row is inflated only when none is
                // passed in.
                view = LayoutInflater.from(this.owner.getActivity()).inflate(R.layout.news_list_item, null);
            } else {
                view = convertView;
            }

            TextView titleView = ViewFinder.find(view, R.id.news_item_title);
            TextView timeView = ViewFinder.find(view, R.id.news_item_time);
            // Rows come from newsItems, not newsList, so both lists are expected to hold the same
            // count; getCount sizes the list from newsItems.
            Map<String, Object> row = this.owner.newsItems.get(position);
            titleView.setText((String) row.get("newsTypeHead"));
            timeView.setText((String) row.get("newsTypeTime"));
        }

        return view;
    }

    @Override
    public int getCount() {
        // Returns 0 before the first load, while newsItems is still null.
        return this.owner.newsItems == null ? 0 : this.owner.newsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.owner.newsItems.get(position);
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
