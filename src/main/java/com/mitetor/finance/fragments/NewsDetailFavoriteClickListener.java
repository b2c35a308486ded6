/*
 * Opens the fragment's FavoriteStore, then either deletes the shown newsId or builds a SeriesRow
 * from the fragment's author, newsId, content, time and title and inserts it. The store is closed
 * right after the write in either branch. The label, icon and, when adding, an animation are then
 * set to the new state before isFavorite flips.
 */
package com.mitetor.finance.fragments;

import android.view.View;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.model.SeriesRow;

/**
 * Toggles the shown item in FavoriteStore and keeps the icon, label and isFavorite in step with
 * what was written.
 */
class NewsDetailFavoriteClickListener implements View.OnClickListener {
	final NewsDetailFragment fragment;

	NewsDetailFavoriteClickListener(NewsDetailFragment newsDetailFragment) {
		fragment = newsDetailFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.favoriteStore.open();
		// The button stays unclickable while the store is written and is re-enabled at the end.
		// All of this runs on the UI thread.
		fragment.favoriteButton.setClickable(false);

		if (fragment.isFavorite) {
			// remove from favorite
			Toast.makeText(fragment.getActivity(), "取消收藏！", Toast.LENGTH_SHORT)
					.show();
			// Deletes every row with this id, so duplicates left by repeated adds go too.
			fragment.favoriteStore.deleteFavorite(fragment.newsId);
			fragment.favoriteStore.close();

			fragment.favoriteText.setText("收藏");
			fragment.favoriteIcon.setBackgroundDrawable(fragment.getResources()
					.getDrawable(R.drawable.action_collect_normal));
		} else {
			// add to favorite
			SeriesRow seriesRow = new SeriesRow();
			// The author goes to remark, which FavoriteStore writes to the author column.
			seriesRow.setRemark(fragment.author);
			// The label carries newsId. KeepItemClickListener reads it back with getLabel() to
			// reopen the item.
			seriesRow.setLabel(fragment.newsId);
			seriesRow.setSource(fragment.content);
			seriesRow.setValue(fragment.time);
			seriesRow.setUnit(fragment.title);
			// updated lands in the type column; this screen always writes the same fixed text.
			seriesRow.setUpdated("新闻");

			// The insert does not check for an existing row, so isFavorite is what keeps this from
			// adding the same id twice.
			fragment.favoriteStore.addFavorite(seriesRow);
			fragment.favoriteStore.close();

			fragment.favoriteText.setText("已收藏");
			fragment.favoriteIcon.setBackgroundDrawable(fragment.getResources()
					.getDrawable(R.drawable.action_collect_press));
			// The animation plays only when adding, not when removing.
			fragment.favoriteIcon.startAnimation(fragment.favoriteAnimation);
			Toast.makeText(fragment.getActivity(), "添加至《我的收藏》!",
					Toast.LENGTH_SHORT).show();
		}
		// Flipped after either branch so isFavorite always matches the write just made.
		fragment.isFavorite = !fragment.isFavorite;
		fragment.favoriteButton.setClickable(true);
	}
}
