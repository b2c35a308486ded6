/*
 * Appends the next page of news to NewsListFragment. onPreExecute swaps the footer text for a
 * progress bar, and doInBackground adds the fetched items onto owner.newsList. onPostExecute
 * restores the footer and rebuilds every display row from the whole list, not just the new page.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.mitetor.finance.model.RssItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

class MorePageLoadTask extends AsyncTask {
   final NewsListFragment owner;

   MorePageLoadTask(NewsListFragment owner) {
      this.owner = owner;
   }

   @Override
   protected Object doInBackground(Object[] params) {
      return this.fetchMorePage((String[])params);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onMorePageLoaded((Void)result);
   }

   protected Void fetchMorePage(String... params) {
      try {
         // If newsList is null or the fetch yields null, the resulting exception is caught like
         // any fetch failure, and message 1 triggers the error dialog.
         this.owner.newsList.addAll(this.owner.newsService.fetchNews(params[0]));
      } catch (Exception e) {
         e.printStackTrace();
         NewsListFragment.dispatchMessage(this.owner, this.owner.handler, 1);
      }

      return null;
   }

   protected void onMorePageLoaded(Void result) {
      this.owner.refreshLayout.setRefreshing(false);
      super.onPostExecute(result);
      this.owner.footerText.setVisibility(View.VISIBLE);
      this.owner.footerProgress.setVisibility(View.GONE);
      if(this.owner.newsList != null) {
         // A fresh list replaces newsItems, which the adapter reads for both its count and its
         // rows.
         this.owner.newsItems = new ArrayList();
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         // Times are formatted in GMT+8, so a timestamp of 0 ms shows as 1970-01-01 08:00:00 on
         // any device.
         format.setTimeZone(TimeZone.getTimeZone("GMT+8"));

         for(int i = 0; i < this.owner.newsList.size(); ++i) {
            HashMap row = new HashMap();
            RssItem item = this.owner.newsList.get(i);
            String time = format.format(new Date(item.getTime()));
            row.put("newsTypeHead", item.getTitle());
            row.put("newsTypeTime", time);
            this.owner.newsItems.add(row);
         }

         this.owner.adapter.notifyDataSetChanged();
      }

   }

   @Override
   protected void onPreExecute() {
      this.owner.refreshLayout.setRefreshing(true);
      super.onPreExecute();
      this.owner.footerText.setVisibility(View.GONE);
      this.owner.footerProgress.setVisibility(View.VISIBLE);
   }
}
