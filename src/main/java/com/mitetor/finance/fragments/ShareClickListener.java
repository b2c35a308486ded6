/*
 * When the fragment's canShare flag is set, a tap posts 890, whose handler builds and shows the
 * share dialog; otherwise the tap does nothing.
 */
package com.mitetor.finance.fragments;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
   final NewsLinkFragment owner;

   ShareClickListener(NewsLinkFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      if(this.owner.canShare) {
         this.owner.handler.sendEmptyMessage(890);
      }

   }
}
