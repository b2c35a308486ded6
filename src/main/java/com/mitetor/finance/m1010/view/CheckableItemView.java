/*
 * Lets a multiple-choice list check and uncheck a row by forwarding the Checkable calls to the
 * row's check box, which is found once inflation ends.
 */
package com.mitetor.finance.m1010.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.mitetor.finance.R;

/**
 * A list row whose checked state is its check box's. The box takes no taps of its own, so a tap
 * goes to the list's choice mode, which checks the row.
 */
public class CheckableItemView extends LinearLayout implements Checkable {
	private CheckBox checkBox;

	public CheckableItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The box must be a child with id checkBox. Until inflation finishes it is null, and the
		// Checkable methods cannot be used.
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		// A clickable box would take the tap itself, and its state would drift from the list's
		// checked items.
		checkBox.setClickable(false);
	}

	@Override
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	@Override
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	@Override
	public void toggle() {
		checkBox.toggle();
	}
}
