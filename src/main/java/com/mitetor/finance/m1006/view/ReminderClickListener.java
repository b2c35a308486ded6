/*
 * Handles a tap on a row's add-reminder button: it disables the button, shows the reminder-added
 * text and asks the activity to add a reminder for the stored row position.
 */
package com.mitetor.finance.m1006.view;

import android.view.View;
import android.widget.Button;

import com.mitetor.finance.R;

class ReminderClickListener implements View.OnClickListener {

	ReminderClickListener(EventListAdapter adapter, Button b, int index) {
		this.adapter = adapter;
		this.button = b;
		this.position = index;
	}

	final EventListAdapter adapter;
	final Button button;
	final int position;
	@Override
	public void onClick(View v) {
		button.setClickable(false);
		button.setTextColor(adapter.activity.getResources().getColor(R.color.gray_high_light));
		button.setText("    已加提醒");
		adapter.activity.addReminder(position);
	}
}
