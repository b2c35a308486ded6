/*
 * Sends every touch on the view it is attached to into the activity's gestureScanner, and the
 * detector's result decides whether the touch is consumed.
 */
package com.mitetor.finance.m1006.view;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements android.view.View.OnTouchListener {

	GestureTouchListener(M1006FA activity) {
		this.activity = activity;
	}

	final M1006FA activity;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// hand every touch to the activity's gesture detector
		return activity.gestureScanner.onTouchEvent(event);
	}
}
