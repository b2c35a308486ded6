/*
 * Handles the UI messages of a NewsLinkFragment. Message 890 opens a share dialog with a URL built
 * from the article link and the current time. Message 902 ends loading: it hides the loading
 * views, fills the title, time, source and HTML body if content arrived, and shows the favorite
 * button. Other codes are ignored.
 */
package com.mitetor.finance.fragments;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.mitetor.finance.news.NewsUrlBuilder;
import com.mitetor.finance.share.ShareDialog;
import com.mitetor.finance.util.NewsUtils;

class NewsDetailHandler extends Handler {
   final NewsLinkFragment owner;

   NewsDetailHandler(NewsLinkFragment owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
          default:
              break;
      case 890:
         String shareUrl = (new NewsUrlBuilder()).buildNewsUrl(this.owner.newsLink, NewsUtils.currentUnixTime(this.owner.getActivity()));
         ShareDialog shareDialog = new ShareDialog(this.owner.getActivity(), 10003, "汇通财经-汇通新闻：" + this.owner.newsTitle);
         shareDialog.setShareText(shareUrl);
         shareDialog.showShareDialog();
         break;
      case 902:
         this.owner.loadingView.setVisibility(View.GONE);
         if(this.owner.newsContent != null) {
            this.owner.titleView.setText(this.owner.newsTitle);
            this.owner.timeView.setText(this.owner.newsTime);
            this.owner.sourceView.setText("示例资讯");
            // strip the source attribution from the article body
            this.owner.newsContent = this.owner.newsContent.replace("本文结束", " ");
            this.owner.newsContent = this.owner.newsContent.replace("来自:汇通网", " ");
            this.owner.newsContent = this.owner.newsContent.replace("fx678.com", " ");
            // The cleaned content, with each marker replaced by a single space, is parsed as HTML
            // and made scrollable inside the text view.
            this.owner.contentView.setText(Html.fromHtml(this.owner.newsContent));
            this.owner.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
         }

         // These run even when content is null, so a failed load still hides the progress view and
         // exposes the favorite button.
         this.owner.progressView.setVisibility(View.GONE);
         this.owner.favoriteButton.setVisibility(View.VISIBLE);
      }

   }
}
