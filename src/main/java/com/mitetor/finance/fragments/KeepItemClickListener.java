/*
 * Opens the saved-item detail screen for a tapped row and hands it every row's label, so that
 * screen can move through all saved entries.
 */
package com.mitetor.finance.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mitetor.finance.activitys.KeepDetailViewFA;
import com.mitetor.finance.model.SeriesRow;

import java.util.ArrayList;

class KeepItemClickListener implements AdapterView.OnItemClickListener {
	final KeepListFragment fragment;

	KeepItemClickListener(KeepListFragment keepListFragment) {
		fragment = keepListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		// 获得对应条目的sid
		if (fragment.items.size() < position || position < 0) {
			return;
		}
		int listLength = fragment.items.size();
		ArrayList<String> sidList = new ArrayList<String>();
		for (int i = 0; i < listLength; i++) {
			// Each label is the news id stored by NewsDetailFavoriteClickListener.
			sidList.add(((SeriesRow) fragment.items.get(i)).getLabel());
		}

		Intent i = new Intent(fragment.getActivity(), KeepDetailViewFA.class);
		Bundle bd = new Bundle();
		bd.putStringArrayList("link", sidList);
		// The position goes as a string beside the full label list under "link"; for example, the
		// third row is sent as "2".
		bd.putString("position", position + "");

		i.putExtras(bd);
		fragment.startActivity(i);
	}
}
