/*
 * Fills the saved-items list's long-press menu with two entries in group 0, using item ids 0 and 1
 * to tell single delete from delete-all.
 */
package com.mitetor.finance.fragments;

import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.View;

class KeepMenuContextListener implements View.OnCreateContextMenuListener {
	final Fragment fragment;

	KeepMenuContextListener(Fragment fragment) {
		this.fragment = fragment;
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "删除");
		menu.add(0, 1, 0, "删除全部！");
	}
}
