/*
 * Handles taps on the news list. A news row opens NewsDetailViewFA with every loaded link and the
 * tapped index. The footer row, whose position equals the item count, loads the next page until
 * the page counter reaches 50. Any exception is swallowed.
 */
package com.mitetor.finance.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mitetor.finance.activitys.NewsDetailViewFA;

import java.util.ArrayList;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
   final NewsListFragment owner;

   NewsItemClickListener(NewsListFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      try {
         if(this.owner.newsList.size() > position && position >= 0) {
            int size = this.owner.newsList.size();
            // All links are passed, not just the tapped one, with the position sent as a string;
            // tapping the third of 20 rows sends 20 links and "2".
            ArrayList<String> links = new ArrayList<>();

            for(int i = 0; i < size; ++i) {
               links.add(this.owner.newsList.get(i).getLink());
            }

            Intent intent = new Intent(this.owner.getActivity(), NewsDetailViewFA.class);
            Bundle extras = new Bundle();
            extras.putStringArrayList("link", links);
            extras.putString("position", "" + position);
            extras.putString("URL_NEWS", this.owner.newsUrl);
            intent.putExtras(extras);
            this.owner.startActivity(intent);
         } else if(this.owner.newsList.size() > 0 && this.owner.newsList.size() == position) {
            // footer row: load the next page
            if(this.owner.page < 50) {
               // Post-increment: the request uses the current page and then advances the counter.
               // Page 2 fetches pageUrl plus "2" and leaves 3, so pages 2 through 49 can be
               // loaded.
               this.owner.loadMoreNews(this.owner.pageUrl + this.owner.page++);
            } else {
               Toast.makeText(this.owner.getActivity(), "已全部加载完", Toast.LENGTH_SHORT).show();
               this.owner.footerText.setText("已全部加载完!");
            }
         }
      } catch (Exception e) {
      }

   }
}
