/*
 * Caches findViewById results per row in a SparseArray kept as the row's tag and keyed by view id,
 * so each id is searched once per row.
 */
package com.mitetor.finance.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row once and keeps it in the row's tag, so recycled rows skip the
 * lookup.
 */
public class ViewFinder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View row, int id) {
		// The row's tag must be unset or this cache; any other tag object fails the cast.
		SparseArray<View> views = (SparseArray<View>) row.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			row.setTag(views);
		}
		View child = views.get(id);
		if (child == null) {
			child = row.findViewById(id);
			views.put(id, child);
		}
		return (T) child;
	}
}
