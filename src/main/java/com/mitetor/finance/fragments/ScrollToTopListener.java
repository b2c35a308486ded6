/*
 * Click listener on the host activity's title bar that smoothly scrolls the fragment's news list
 * back to its first row.
 */
package com.mitetor.finance.fragments;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
   final NewsListFragment owner;

   ScrollToTopListener(NewsListFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      this.owner.listView.smoothScrollToPosition(0);
   }
}
