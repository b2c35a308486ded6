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

/**
 * Rows come from owner.newsItems. getCount is 0 until the first bind, so no rows are requested
 * before then.
 */
class NewsListAdapter extends BaseAdapter {
    final NewsListFragment owner;

    public NewsListAdapter(NewsListFragment var1, Context var2) {
        this.owner = var1;
    }

    @Override
    public View getView(int var1, View var2, ViewGroup var3) {
        View var4 = null;
        if (var1 >= 0 && this.owner.newsList.size() > 0) {
            // A recycled row view is reused when offered; otherwise a new row is inflated.
            if (var2 == null) {
                var4 = LayoutInflater.from(this.owner.getActivity()).inflate(R.layout.news_list_item, (ViewGroup) null);
            } else {
                var4 = var2;
            }

            // Each row shows the title stored under newsTypeHead and the GMT+8 time stored under
            // newsTypeTime.
            TextView var5 = (TextView) ViewFinder.find(var4, R.id.news_item_title);
            TextView var6 = (TextView) ViewFinder.find(var4, R.id.news_item_time);
            Map var7 = (Map) this.owner.newsItems.get(var1);
            var5.setText((String) var7.get("newsTypeHead"));
            var6.setText((String) var7.get("newsTypeTime"));
        }

        return var4;
    }

    @Override
    public int getCount() {
        return this.owner.newsItems == null ? 0 : this.owner.newsItems.size();
    }

    @Override
    public Object getItem(int var1) {
        return this.owner.newsItems.get(var1);
    }

    @Override
    public long getItemId(int var1) {
        // The position doubles as the id, so ids do not stay stable across reloads.
        return (long) var1;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
