package com.mitetor.finance.fragments;

import android.view.View;

/**
 * Attached to a view in the host activity; scrolls the news list to its first row.
 */
class ScrollToTopListener implements View.OnClickListener {
   final NewsListFragment owner;

   ScrollToTopListener(NewsListFragment var1) {
      this.owner = var1;
   }

   @Override
   public void onClick(View var1) {
      this.owner.listView.smoothScrollToPosition(0);
   }
}
