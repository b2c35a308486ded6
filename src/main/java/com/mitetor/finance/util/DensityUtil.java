/*
 * Stateless conversions that read the density from the context's display metrics on every call.
 */
package com.mitetor.finance.util;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen density, rounding to the nearest pixel.
 */
public class DensityUtil {
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
		// 0.5 gives 5.0, which is 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
