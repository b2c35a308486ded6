package com.mitetor.finance.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.mitetor.finance.model.RssItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Appends one more page to newsList and rebuilds all rows. While it runs, the footer shows a
 * progress bar instead of its text.
 */
class MorePageLoadTask extends AsyncTask {
   final NewsListFragment owner;

   MorePageLoadTask(NewsListFragment var1) {
      this.owner = var1;
   }

   @Override
   protected Object doInBackground(Object[] var1) {
      return this.fetchMorePage((String[])var1);
   }

   @Override
   protected void onPostExecute(Object var1) {
      this.onMorePageLoaded((Void)var1);
   }

   protected Void fetchMorePage(String... var1) {
      try {
         // Appends in place, so newsList must accept additions. A null result from fetchNews
         // throws here and shows the failure dialog.
         this.owner.newsList.addAll(this.owner.newsService.fetchNews(var1[0]));
      } catch (Exception var3) {
         var3.printStackTrace();
         NewsListFragment.dispatchMessage(this.owner, this.owner.handler, 1);
      }

      return null;
   }

   protected void onMorePageLoaded(Void var1) {
      this.owner.refreshLayout.setRefreshing(false);
      super.onPostExecute(var1);
      // The footer text and progress bar swap back whether or not the fetch succeeded.
      this.owner.footerText.setVisibility(View.VISIBLE);
      this.owner.footerProgress.setVisibility(View.GONE);
      if(this.owner.newsList != null) {
         // Rows are rebuilt for the whole list, not just the new page, using the same keys and
         // GMT+8 format as bindNewsList.
         this.owner.newsItems = new ArrayList();
         SimpleDateFormat var2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         var2.setTimeZone(TimeZone.getTimeZone("GMT+8"));

         for(int var3 = 0; var3 < this.owner.newsList.size(); ++var3) {
            HashMap var4 = new HashMap();
            RssItem var5 = (RssItem)this.owner.newsList.get(var3);
            String var6 = var2.format(new Date(var5.getTime()));
            var4.put("newsTypeHead", var5.getTitle());
            var4.put("newsTypeTime", var6);
            this.owner.newsItems.add(var4);
         }

         this.owner.adapter.notifyDataSetChanged();
      }

   }

   @Override
   protected void onPreExecute() {
      this.owner.refreshLayout.setRefreshing(true);
      super.onPreExecute();
      // The text stays hidden and the progress bar shown until onMorePageLoaded swaps them back.
      this.owner.footerText.setVisibility(View.GONE);
      this.owner.footerProgress.setVisibility(View.VISIBLE);
   }
}
