/*
 * On a drop, moves the column from index from to index to in the adapter, in the activity's
 * columns list and in the drag list view. The columns list then follows the on-screen order, which
 * MultipleChoiceA saves on pause.
 */
package com.mitetor.finance.m1010.ui;

import com.mitetor.finance.m1010.model.NewsConfig;
import com.mitetor.finance.m1010.view.DragListener;
import com.mitetor.finance.m1010.view.DragSortListView;

class ColumnDragListener implements DragListener {

	final MultipleChoiceA activity;

	ColumnDragListener(MultipleChoiceA activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDrag(int from, int to) {
		
		DragSortListView listView = this.activity.getDragListView();
		NewsConfig item = this.activity.columnAdapter.getColumn(from);
		this.activity.columnAdapter.remove(item);
		this.activity.columnAdapter.insert(item, to);
		
		this.activity.columns.remove(item);
		this.activity.columns.add(to, item);
		
		listView.moveItem(from, to);
	}

}
