/*
 * Switches the chart between crosshair mode and horizontal dragging on each click, keeps the
 * button's selected and focusable state in step with the mode, and confirms the new mode with a
 * toast.
 */
package com.mitetor.finance.fragments;

import android.view.View;
import android.widget.Toast;

class CrosshairToggleListener implements View.OnClickListener {

	final KlineFragment fragment;

	CrosshairToggleListener(KlineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.chartView.getChoiceline()) {
			fragment.crosshairButton.setSelected(false);
			fragment.crosshairButton.setFocusable(false);
//横向拖动
			Toast.makeText(fragment.getActivity(),
					"横向拖动-已开启", Toast.LENGTH_SHORT).show();
		} else {
			fragment.crosshairButton.setSelected(true);
			fragment.crosshairButton.setFocusable(true);
//十字光标
			Toast.makeText(fragment.getActivity(),
					"十字光标-已开启", Toast.LENGTH_SHORT).show();
		}

		// The flip happens after the branch, so the branch sees the old mode: true before the
		// click means drag mode is now on.
		fragment.chartView.setChoiceline(fragment.chartView.getChoiceline() ? false
				: true);
	}
}
