/*
 * Shows fewer bars by lowering barCount by 9 and redraws; at 27 or below it is held at 27 with a
 * toast, which also appears on clicks at the minimum.
 */
package com.mitetor.finance.fragments;

import android.view.View;
import android.widget.Toast;

class ZoomOutListener implements View.OnClickListener {

	final KlineFragment fragment;

	ZoomOutListener(KlineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.barCount -= 9;
		if (fragment.barCount <= 27) {
			fragment.barCount = 27;
			Toast.makeText(fragment.getActivity(),
					"已放大至最大", Toast.LENGTH_SHORT).show();
		}

		fragment.chartView.setInitFlag(true);
		fragment.chartView.setKlineData(fragment.klineList, fragment.barCount);

	}

}
