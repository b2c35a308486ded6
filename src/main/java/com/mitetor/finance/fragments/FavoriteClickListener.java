/*
 * Toggles whether the article shown by a NewsLinkFragment is stored in the favorites database. It
 * reads and then flips the fragment's isFavorite flag, and updates the label, the icon and a toast
 * to match the new state.
 */
package com.mitetor.finance.fragments;

import android.view.View;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.model.SeriesRow;

class FavoriteClickListener implements View.OnClickListener {
    final NewsLinkFragment owner;

    FavoriteClickListener(NewsLinkFragment owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void onClick(View v) {
        // The button stays unclickable until the toggle below has finished and re-enables it.
        this.owner.favoriteButton.setClickable(false);
        if (this.owner.isFavorite) {
            this.owner.favoriteDb.open();
            Toast.makeText(this.owner.getActivity(), "取消收藏！", Toast.LENGTH_SHORT).show();
            // Removal is keyed by the article link alone.
            this.owner.favoriteDb.deleteFavorite(this.owner.newsLink);
            this.owner.favoriteDb.close();
            this.owner.favoriteLabel.setText("收藏");
            this.owner.favoriteIcon.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.ic_action_important));
        } else {
            // The news fields are packed into a SeriesRow by reusing its fields: link goes in
            // label, content in source, time in value and title in unit, while updated holds a
            // fixed tag marking the row as news.
            SeriesRow seriesRow = new SeriesRow();
            seriesRow.setRemark(this.owner.newsRemark);
            seriesRow.setLabel(this.owner.newsLink);
            seriesRow.setSource(this.owner.newsContent);
            seriesRow.setValue(this.owner.newsTime);
            seriesRow.setUnit(this.owner.newsTitle);
            seriesRow.setUpdated("新闻");
            this.owner.favoriteDb.open();
            this.owner.favoriteDb.addFavorite(seriesRow);
            this.owner.favoriteDb.close();
            this.owner.favoriteLabel.setText("已收藏");
            this.owner.favoriteIcon.startAnimation(this.owner.favoriteAnimation);
            this.owner.favoriteIcon.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.ic_action_important_keeped));
            Toast.makeText(this.owner.getActivity(), "添加至《我的收藏》!", Toast.LENGTH_SHORT).show();
        }

        // Flipped only after the database work, so the next click takes the opposite branch.
        this.owner.isFavorite = !this.owner.isFavorite;
        this.owner.favoriteButton.setClickable(true);
    }
}
