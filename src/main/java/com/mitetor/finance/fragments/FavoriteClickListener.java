package com.mitetor.finance.fragments;

import android.view.View;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.model.SeriesRow;

class FavoriteClickListener implements View.OnClickListener {
    final NewsLinkFragment owner;

    FavoriteClickListener(NewsLinkFragment var1) {
        this.owner = var1;
    }

    @Override
    public synchronized void onClick(View var1) {
        // The button stays unclickable while the database update runs, so a second tap cannot
        // toggle mid-update.
        this.owner.favoriteButton.setClickable(false);
        // isFavorite picks the direction: remove the stored entry by link, or add a new one.
        if (this.owner.isFavorite) {
            this.owner.favoriteDb.open();
            Toast.makeText(this.owner.getActivity(), "取消收藏！", Toast.LENGTH_SHORT).show();
            this.owner.favoriteDb.deleteFavorite(this.owner.newsLink);
            this.owner.favoriteDb.close();
            this.owner.favoriteLabel.setText("收藏");
            this.owner.favoriteIcon.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.ic_action_important));
        } else {
            // The favorite is stored as a SeriesRow with its fields reused: link in label, content
            // in source, time in value, title in unit, and a fixed category tag in updated.
            SeriesRow var2 = new SeriesRow();
            var2.setRemark(this.owner.newsRemark);
            var2.setLabel(this.owner.newsLink);
            var2.setSource(this.owner.newsContent);
            var2.setValue(this.owner.newsTime);
            var2.setUnit(this.owner.newsTitle);
            var2.setUpdated("新闻");
            this.owner.favoriteDb.open();
            this.owner.favoriteDb.addFavorite(var2);
            this.owner.favoriteDb.close();
            this.owner.favoriteLabel.setText("已收藏");
            this.owner.favoriteIcon.startAnimation(this.owner.favoriteAnimation);
            this.owner.favoriteIcon.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.ic_action_important_keeped));
            Toast.makeText(this.owner.getActivity(), "添加至《我的收藏》!", Toast.LENGTH_SHORT).show();
        }

        // The flag flips only after the database write, so it matches what was just stored.
        this.owner.isFavorite = !this.owner.isFavorite;
        this.owner.favoriteButton.setClickable(true);
    }
}
