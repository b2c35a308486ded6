/*
 * Closes the introduction when clicked; only a fragment source of "fristopen" first opens MainA,
 * while "help", null or any other value just finishes.
 */
package com.mitetor.finance.a1000.ui;

import android.content.Intent;
import android.view.View;

import com.mitetor.finance.activitys.MainA;

class IntroSkipListener implements View.OnClickListener {
	final IntroFragment fragment;

	IntroSkipListener(IntroFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if ("help".equals(fragment.source)) {
		} else if ("fristopen".equals(fragment.source)) {
			fragment.startActivity(new Intent(fragment
					.getActivity(), MainA.class));
		}
		fragment.getActivity().finish();
	}
}
