package com.mitetor.finance.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mitetor.finance.activitys.NewsDetailViewFA;
import com.mitetor.finance.model.RssItem;

import java.util.ArrayList;

/**
 * Positions below newsList.size() open the detail screen. The position equal to the size is the
 * footer row, which loads the next page.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
   final NewsListFragment owner;

   NewsItemClickListener(NewsListFragment var1) {
      this.owner = var1;
   }

   @Override
   public void onItemClick(AdapterView<?> var1, View var2, int var3, long var4) {
      try {
         if(this.owner.newsList.size() > var3 && var3 >= 0) {
            int var6 = this.owner.newsList.size();
            // All links are passed along with the tapped position as a string, so the detail
            // screen can page through the whole list.
            ArrayList<String> var7 = new ArrayList<>();

            for(int var8 = 0; var8 < var6; ++var8) {
               var7.add(((RssItem)this.owner.newsList.get(var8)).getLink());
            }

            Intent var10 = new Intent(this.owner.getActivity(), NewsDetailViewFA.class);
            Bundle var11 = new Bundle();
            var11.putStringArrayList("link", var7);
            var11.putString("position", "" + var3);
            var11.putString("URL_NEWS", this.owner.newsUrl);
            var10.putExtras(var11);
            this.owner.startActivity(var10);
         } else if(this.owner.newsList.size() > 0 && this.owner.newsList.size() == var3) {
            // footer row: load the next page
            if(this.owner.page < 50) {
               // page is post-incremented: page 2 requests "...&page=2" and leaves 3 for the next
               // tap, so pages 2 to 49 get fetched.
               String var13 = this.owner.pageUrl + this.owner.page++;
               this.owner.loadMoreNews(var13);
            } else {
               // From page 50 onward the footer only reports that everything is loaded.
               Toast.makeText(this.owner.getActivity(), "已全部加载完", Toast.LENGTH_SHORT).show();
               this.owner.footerText.setText("已全部加载完!");
            }
         }
      } catch (Exception var14) {
      }

   }
}
