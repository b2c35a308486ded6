/*
 * Handles the calculator's two buttons: swap flips the direction and feeds the current result back
 * in as the new amount, and close dismisses the dialog.
 */
package com.mitetor.finance.view;

import android.view.View;

import com.mitetor.finance.R;

class ProgressViewClickListener implements View.OnClickListener {
	final ProgressView owner;

	ProgressViewClickListener(ProgressView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calc_swap:
			// The result becomes the amount, converted the other way.
			owner.reverse = !owner.reverse;
			owner.showUnits();
			// Runs after showUnits; setting the text fires the input watcher, so the convert it
			// triggers already sees the flipped reverse.
			owner.input.setText(owner.result.getText());
			break;
		case R.id.calc_close:
			owner.dismiss();
			break;
		}
	}
}
