/*
 * A single callback giving the positions a dragged row left and landed on.
 */
package com.mitetor.finance.m1010.view;

/**
 * Told by DragSortListView which row was dragged where.
 */
public interface DragListener {
	void onDrag(int from, int to);
}
