/*
 * Slides a view over 200 ms, keeping it drawn at the end position, and returns the new x offset
 * for the caller to store.
 */
package com.mitetor.finance.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class TranslateUtils {
	public static int slideView(View v, int oldX, int newX, int oldY, int newY) {
		TranslateAnimation anim = new TranslateAnimation(oldX, newX, oldY, newY);
		anim.setDuration(200);
		anim.setFillAfter(true);
		v.startAnimation(anim);
		return newX;
	}
}
