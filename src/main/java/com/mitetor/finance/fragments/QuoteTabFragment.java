/*
 * Inflates one of two static shortcut layouts. Position 0 gets fr_quote_tab0, and any other value
 * gets fr_quote_tab1.
 */
package com.mitetor.finance.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitetor.finance.R;

/**
 * One page of the home tab's shortcut pager, chosen by the "position" argument. The buttons'
 * android:onClick reaches Tab_HomeA.onClick.
 */
public class QuoteTabFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A missing "position" key reads as 0 and shows the first page; if there are no arguments
		// at all, this line throws.
		int layout = getArguments().getInt("position") == 0 ? R.layout.fr_quote_tab0 : R.layout.fr_quote_tab1;
		return inflater.inflate(layout, container, false);
	}
}
