/*
 * Caches the three views of one channel group row, so recycled rows avoid repeated lookups.
 */
package com.mitetor.finance.activitys;

import android.widget.ImageView;
import android.widget.TextView;

class NewsGroupViewHolder {
	final Tab_NewsA activity;
	ImageView icon;
	ImageView indicator;
	TextView title;

	NewsGroupViewHolder(final Tab_NewsA activity) {
		this.activity = activity;
	}
}
