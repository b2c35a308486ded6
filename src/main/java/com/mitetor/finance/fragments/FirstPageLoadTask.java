/*
 * Loads the first page of news for NewsListFragment. onPreExecute shows the refresh spinner and
 * hides the list, and doInBackground replaces owner.newsList with the fetched items. onPostExecute
 * then stops the spinner and calls bindNewsList to rebuild the rows.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;
import android.view.View;

class FirstPageLoadTask extends AsyncTask {
   final NewsListFragment owner;

   FirstPageLoadTask(NewsListFragment owner) {
      this.owner = owner;
   }

   @Override
   protected Object doInBackground(Object[] params) {
      return this.fetchFirstPage((String[])params);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onFirstPageLoaded((Void)result);
   }

   protected Void fetchFirstPage(String... params) {
      try {
         // Only params[0] is read. On an exception newsList keeps its previous value, and message
         // 1 asks the handler for an error dialog.
         this.owner.newsList = this.owner.newsService.fetchNews(params[0]);
         // keep only the first page
         if(this.owner.newsList != null && this.owner.newsList.size() > 20) {
            // subList keeps a view of the first 20 items, so 35 fetched items leave 20.
            this.owner.newsList = this.owner.newsList.subList(0, 20);
         }
      } catch (Exception e) {
         e.printStackTrace();
         NewsListFragment.dispatchMessage(this.owner, this.owner.handler, 1);
      }

      return null;
   }

   protected void onFirstPageLoaded(Void result) {
      this.owner.refreshLayout.setRefreshing(false);
      super.onPostExecute(result);
      this.owner.bindNewsList();
   }

   @Override
   protected void onPreExecute() {
      this.owner.refreshLayout.setRefreshing(true);
      super.onPreExecute();
      this.owner.listView.setVisibility(View.INVISIBLE);
   }
}
