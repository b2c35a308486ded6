/*
 * Shows more bars by raising barCount by 9, to at most 153, then redraws.
 */
package com.mitetor.finance.fragments;

import android.view.View;
import android.widget.Toast;

class ZoomInListener implements View.OnClickListener {

	final KlineFragment fragment;

	ZoomInListener(KlineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.barCount += 9;
		if (fragment.barCount >= 153) {
			fragment.barCount = 153;
		}
		// Undoes the step when there are fewer than two screens of bars: with 100 bars, 45 becomes
		// 54, and 100 − 54 = 46 < 54, so it goes back to 45.
		if (fragment.klineList.size() - fragment.barCount < fragment.barCount) {
			fragment.barCount -= 9;
			Toast.makeText(fragment.getActivity(),
					"已缩小至最小", Toast.LENGTH_SHORT).show();
		}
		fragment.chartView.setInitFlag(true);
		fragment.chartView.setKlineData(fragment.klineList, fragment.barCount);

	}
}
