/*
 * Binds the FreshNewsf timeline to a list. Each row reads its item through getItem, which reverses
 * fragment.newsItems, and fills in the title, time, previous, forecast and current values, four
 * impact tags, the type and level images and a country flag. The helper methods decide visibility
 * and backgrounds from the item's level, type and country fields. Colours come from the fragment's
 * resources and highlightColor, and flags come from the two maps of newsCache.
 */
package com.mitetor.finance.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.model.NewsFlash;

/**
 * Rows read fragment.newsItems live, newest first. After the list changes, call
 * notifyDataSetChanged. getCount requires newsItems to be non-null.
 */
class FreshNewsAdapter extends BaseAdapter {
	/**
	 * Data, inflater, highlightColor, newsCache and strings are all read from this fragment at
	 * bind time; the adapter keeps no copy of the list.
	 */
	final FreshNewsf fragment;

	/**
	 * The context argument is not kept, because inflation goes through the fragment's inflater.
	 */
	public FreshNewsAdapter(FreshNewsf freshNewsf, Context context) {
		fragment = freshNewsf;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is built only for a non-negative position in a non-empty list; otherwise the else
		// branch returns null.
		if ((position >= 0) && (fragment.newsItems.size() > 0)) {
			// Recycled views keep whatever earlier rows set, unless a field is overwritten or
			// hidden below.
			if (convertView == null) {
				// Inflated without a parent, so the layout root's own layout params are not
				// resolved against the list.
				convertView = fragment.inflater.inflate(R.layout.layout_news_item_timeline_legend, null);
			}
			// Views are looked up again on every bind, because no holder is cached on the row.
			TextView titleView = (TextView) convertView.findViewById(R.id.news_title);
			TextView newsTime = (TextView) convertView.findViewById(R.id.news_time);
			TextView previousValue = (TextView) convertView.findViewById(R.id.news_previous_value);
			TextView forecastValue = (TextView) convertView.findViewById(R.id.news_forecast_value);
			TextView currentValue = (TextView) convertView.findViewById(R.id.news_current_value);
			TextView impactDuo = (TextView) convertView.findViewById(R.id.news_tv_duo);
			TextView impactKong = (TextView) convertView.findViewById(R.id.news_tv_kong);
			TextView impactZhong = (TextView) convertView.findViewById(R.id.news_tv_zhong);
			TextView impactJiaoXiao = (TextView) convertView.findViewById(R.id.news_tv_jiaoxiao);
			ImageView newsTypeImage = (ImageView) convertView.findViewById(R.id.news_type_image);
			ImageView importantLevelImg = (ImageView) convertView.findViewById(R.id.news_level_image);
			ImageView statusImageView = (ImageView) convertView.findViewById(R.id.news_status_ico);
			// Shown only for type 118, by applyTagVisibility.
			LinearLayout externLayout = (LinearLayout) convertView.findViewById(R.id.data_field);

			LinearLayout legendLayout = (LinearLayout) convertView.findViewById(R.id.legend_field);

			// getItem reverses the index, so position 0 is the last element of newsItems.
			titleView.setText(((NewsFlash) getItem(position)).getNewsTitle());
			applyTextColor(titleView, ((NewsFlash) getItem(position)).getImportantLevelCode(),
					((NewsFlash) getItem(position)).getSortOrder());
			newsTime.setText(extractTime(((NewsFlash) getItem(position)).getPublishTime()));

			// Each label comes from a string resource with the raw value appended. A null value
			// shows as "null".
			previousValue.setText(fragment.getString(R.string.timeline_legend_para1)
					+ ((NewsFlash) getItem(position)).getPreviousValue());
			forecastValue.setText(fragment.getString(R.string.timeline_legend_para2)
					+ ((NewsFlash) getItem(position)).getForecastValue());
			currentValue.setText(fragment.getString(R.string.timeline_legend_para3)
					+ ((NewsFlash) getItem(position)).getCurrentValue());

			setTextOrHide(impactDuo, ((NewsFlash) getItem(position)).getImpactDuo());
			setTextOrHide(impactKong, ((NewsFlash) getItem(position)).getImpactKong());
			setTextOrHide(impactZhong, ((NewsFlash) getItem(position)).getImpactZhong());
			setTextOrHide(impactJiaoXiao, ((NewsFlash) getItem(position)).getImpactJiaoxiao());

			// The type decides which of the three tag views show, and the level picks the
			// background of the type image.
			applyTagVisibility(newsTypeImage, externLayout, legendLayout,
					((NewsFlash) getItem(position)).getImportantLevelCode(),
					((NewsFlash) getItem(position)).getNewsTypeCode());
			// The level image's background depends on both type and level, and every combination
			// sets one, so it is always refreshed on a recycled row.
			setBackgroundByType(importantLevelImg, ((NewsFlash) getItem(position)).getImportantLevelCode(),
					((NewsFlash) getItem(position)).getNewsTypeCode());
			// The flag looks up the country in newsCache in two steps; see setStatusIcon.
			setStatusIcon(statusImageView, ((NewsFlash) getItem(position)).getCountry());
		} else {
			convertView = null;
		}
		return convertView;
	}

	/**
	 * A level above 1 gets the star colour. The check order matters: a sortOrder of 1 then
	 * overrides either colour with highlightColor.
	 */
	private void applyTextColor(TextView textView, int importantLevel, int sortOrder) {
		if (importantLevel > 1) {
			textView.setTextColor(this.fragment.getResources().getColor(R.color.news_title_star_level));
		} else {
			textView.setTextColor(this.fragment.getResources().getColor(R.color.news_title_normal_level));
		}
		// Example: level 3 with sortOrder 1 first gets the star colour, then ends with
		// highlightColor.
		if (sortOrder == 1) {
			textView.setTextColor(this.fragment.highlightColor);
		}
	}

	/**
	 * Hidden when the country has no mapping or is "0".
	 */
	private void setStatusIcon(ImageView imageView, String country) {
		// The country is first mapped through getChineseToEnglish, and that result is then the key
		// into getFlagResIds.
		if ((this.fragment.newsCache.getChineseToEnglish().get(country) == null) || ("0".equals(country))) {
			imageView.setVisibility(View.GONE);
		} else if (this.fragment.newsCache.getFlagResIds().get(this.fragment.newsCache.getChineseToEnglish().get(country)) != null) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(this.fragment.newsCache.getFlagResIds()
					.get(this.fragment.newsCache.getChineseToEnglish().get(country)));
		}
	}

	// keeps only the time part of a "date time" string
	private String extractTime(String dateTime) {
		// A string without a space is returned unchanged. With several spaces, only the second
		// token is kept. A null argument throws on split.
		if (!"".equals(dateTime)) {
			String[] parts = dateTime.split(" ");
			if (parts.length > 1) {
				dateTime = parts[1];
			}
		}
		// An empty string skips the split and is returned as it is.
		return dateTime;
	}

	/**
	 * Only type 118 shows the type image and the data field. The legend field is always hidden.
	 */
	private void applyTagVisibility(ImageView typeImage, LinearLayout dataLayout,
			LinearLayout legendLayout, int level, int type) {
		// Both branches set all three views, so a recycled row never keeps visibility from an
		// earlier type.
		if (type != 118) {
			typeImage.setVisibility(View.GONE);
			dataLayout.setVisibility(View.GONE);
			legendLayout.setVisibility(View.GONE);
		} else {
			typeImage.setVisibility(View.VISIBLE);
			dataLayout.setVisibility(View.VISIBLE);
			legendLayout.setVisibility(View.GONE);
		}

		// Levels 1 to 3 pick a background. Any other level keeps the background the view already
		// had.
		if (level == 1)
			typeImage.setBackgroundResource(R.drawable.rex_news_level_1);
		else if (level == 2)
			typeImage.setBackgroundResource(R.drawable.rex_news_level_2);
		else if (level == 3)
			typeImage.setBackgroundResource(R.drawable.rex_news_level_3);
	}

	/**
	 * Type 118 uses the legend drawables, 119 the edu variants, and every other type the notice
	 * drawables. A level above 1 picks the emphasised version.
	 */
	private void setBackgroundByType(ImageView imageView, int level, int type) {
		// Example: type 119 at level 2 gets layer_news_legend_edu, and type 5 at level 1 falls
		// through to layer_news_notice_normal.
		if (type == 118) {
			if (level > 1)
				imageView.setBackgroundResource(R.drawable.layer_news_legend);
			else
				imageView.setBackgroundResource(R.drawable.layer_news_legend_normal);
		} else if (type == 119) {
			if (level > 1)
				imageView.setBackgroundResource(R.drawable.layer_news_legend_edu);
			else
				imageView.setBackgroundResource(R.drawable.layer_news_legend_normal_edu);
		} else if (level > 1) {
			imageView.setBackgroundResource(R.drawable.layer_news_notice);
		} else {
			imageView.setBackgroundResource(R.drawable.layer_news_notice_normal);
		}
	}

	/**
	 * The empty-string check comes first and cannot throw on null.
	 */
	private void setTextOrHide(TextView textView, String value) {
		if (("".equals(value)) || (value == null)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(value);
		}
	}

	public int getCount() {
		return this.fragment.newsItems.size();
	}

	// items are shown newest first, in reverse of list order
	public Object getItem(int position) {
		// Example: with size 5, position 0 returns index 4 and position 4 returns index 0.
		return this.fragment.newsItems.get(this.fragment.newsItems.size() - 1 - position);
	}

	/**
	 * Ids are positions, so they are not stable across list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adds no behaviour of its own; calling it after newsItems changes rebinds the visible rows
	 * from the live list.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
