/*
 * Shows the activity's eventMaps list in the calendar ListView, one row per map. getView reuses or
 * inflates a list_item row, colors it by the Importance value, and sets the reminder button from
 * the Actual value. It then fills the text fields and shows a flag when the country is known. A
 * tap on an addable reminder goes to ReminderClickListener, which calls back into the activity
 * with the row position. The row count follows eventMaps and is zero while eventMaps is null.
 */
package com.mitetor.finance.m1006.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.view.ViewFinder;

class EventListAdapter extends BaseAdapter {

	EventListAdapter(M1006FA activity) {
		this.activity = activity;
	}

	final M1006FA activity;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
				// A row is inflated only when no recycled view is passed in, so a recycled row
				// keeps any value that the code below does not overwrite.
				view = activity.inflater.inflate(R.layout.list_item, null);
		}

		// The empty-state view is hidden whenever any row is drawn.
		activity.emptyView.setVisibility(View.GONE);
		TextView country = ViewFinder.find(view,R.id.stateValue);
		TextView item = ViewFinder.find(view,R.id.itemName);
		TextView importance = ViewFinder.find(view,R.id.item_importance);
		TextView lastValue = ViewFinder.find(view,R.id.item_last);
		TextView prediction = ViewFinder.find(view,R.id.item_prediction);
		TextView actualValue = ViewFinder.find(view,R.id.item_thud);
		TextView time = ViewFinder.find(view,R.id.timeValue);
		ImageView importanceImage = ViewFinder.find(view,R.id.imageView1);
		ImageView flagImage = ViewFinder.find(view,R.id.item_flag);
		Button reminder = ViewFinder.find(view,R.id.item_calendar);
		importance.setTextColor(activity.getResources().getColor(R.color.gray_line));
		String important = (String) activity.eventMaps.get(position).get("Importance");
		reminder.setTextColor(R.color.gray_reverse);
		// Importance picks the color set: 高 gives red, 中 gives orange, and 低 gives orange text
		// with blue accents. Any other value leaves the row's colors as they were.
		if ("高".equals(important)) {
			item.setTextColor(activity.getResources().getColor(R.color.red));
			actualValue.setTextColor(activity.getResources().getColor(R.color.red));
			importanceImage.setBackgroundResource(R.drawable.red_exclamation_mark);
			reminder.setBackgroundResource(R.drawable.red_remind_calendar);
		} else if ("中".equals(important)) {
			item.setTextColor(activity.getResources().getColor(R.color.orange));
			importanceImage.setBackgroundResource(R.drawable.orange_exclamation_mark);
			actualValue.setTextColor(activity.getResources().getColor(R.color.remind_orange));
			reminder.setBackgroundResource(R.drawable.orange_remind_calendar);
		} else if ("低".equals(important)) {
			item.setTextColor(activity.getResources().getColor(R.color.orange));
			actualValue.setTextColor(activity.getResources().getColor(R.color.blue));
			importanceImage.setBackgroundResource(R.drawable.lowimportance);
			reminder.setBackgroundResource(R.drawable.blue_remind_calendar);
		}

		// An Actual of 待公布 means the figure is not out yet. The button becomes clickable with the
		// add-reminder look, and the actual column shows "--".
		if ("待公布".equals(activity.eventMaps.get(position).get("Actual"))) {
			reminder.setClickable(true);
			reminder.setBackgroundResource(R.drawable.blue_add_remind);
			reminder.setTextColor(activity.getResources().getColor(R.color.gray_high_light));
			reminder.setText("    点击提醒");
			actualValue.setText("--");
			// A new listener is attached on each bind, so it always carries this row's current
			// position.
			reminder.setOnClickListener(new ReminderClickListener(this, reminder,position));
		}

		// Any other Actual value, null included, is shown as is, and the button is disabled as
		// already released. It keeps the importance background set above.
		if (!"待公布".equals(activity.eventMaps.get(position).get("Actual"))) {
			actualValue.setText((String) activity.eventMaps.get(position).get("Actual"));
			reminder.setClickable(false);
			reminder.setText("已公布");
			reminder.setTextColor(activity.getResources().getColor(R.color.gray_reverse));
		}

		country.setText((String) activity.eventMaps.get(position).get("Country"));
		item.setText((String) activity.eventMaps.get(position).get("Item"));
		importance.setText((String) activity.eventMaps.get(position).get("Importance"));
		lastValue.setText((String) activity.eventMaps.get(position).get("LastValue"));
		// A "---" prediction is shortened to "--", the same placeholder used for a pending actual
		// value.
		if ("---".equals(activity.eventMaps.get(position).get("Prediction"))) {
			prediction.setText("--");
		} else {
			prediction.setText((String) activity.eventMaps.get(position).get("Prediction"));
		}
		time.setText((String) activity.eventMaps.get(position).get("Time"));
		// The flag shows only when the country name maps to a key. That key must index a drawable
		// id in getFlagResIds, or unboxing the missing id throws.
		if (activity.countryNames.getChineseToEnglish().get(activity.eventMaps.get(position).get("Country")) != null) {
			flagImage.setVisibility(View.VISIBLE);
			flagImage
					.setImageResource(activity.countryNames.getFlagResIds().get(
							activity.countryNames.getChineseToEnglish().get(
									activity.eventMaps.get(position).get("Country"))));
		} else {
			flagImage.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 until eventMaps is assigned, so the list can be attached before any data
		// arrives.
		return activity.eventMaps != null ? activity.eventMaps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
