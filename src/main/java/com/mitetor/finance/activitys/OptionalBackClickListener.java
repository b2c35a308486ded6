/*
 * Back button handler: it starts MainA and then finishes this screen, so the screen does not stay
 * beneath it.
 */
package com.mitetor.finance.activitys;

import android.content.Intent;
import android.view.View;

class OptionalBackClickListener implements View.OnClickListener {
	final Tab_OptionalA activity;

	OptionalBackClickListener(final Tab_OptionalA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final View v) {
        this.activity.startActivity(new Intent(this.activity, MainA.class));
        this.activity.finish();
	}
}
