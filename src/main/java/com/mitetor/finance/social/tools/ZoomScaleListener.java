/*
 * Passes each pinch step's scale factor and focus point to the zoom view.
 */
package com.mitetor.finance.social.tools;

import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final M3002ZoomImageView owner;

	ZoomScaleListener(M3002ZoomImageView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		owner.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		// Returning true consumes the step, so the next factor is relative to this one rather than
		// to the gesture's start.
		return true;
	}
}
