/*
 * A touch down on a row's visible handle is intercepted and starts a drag. Moves slide that row
 * with the finger while tracking the row beneath, and a lift reports the start and end positions.
 * Reordering the data is left to the listener, and moveItem keeps the list's check marks in step
 * with such a reorder.
 */
package com.mitetor.finance.m1010.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mitetor.finance.R;

/**
 * A list whose rows are dragged by their imageViewDrag handle; the drop is handed to the
 * DragListener. The first row is fixed: it is neither dragged, passed over nor unchecked.
 */
public class DragSortListView extends ListView {
	private DragListener dropListener;
	private View dragView;
	/**
	 * -1 means no drag is under way, and onTouchEvent then behaves as a plain list.
	 */
	private int dragFrom = -1;
	private int dragTo;
	/**
	 * Touch-down Y, so the dragged row is shifted by how far the finger has moved rather than
	 * placed at its absolute position.
	 */
	private int downY;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DragListener listener) {
		dropListener = listener;
	}

	/** Moves the checked state of row from to row to, shifting the rows between. */
	public void moveItem(int from, int to) {
		boolean checked = isItemChecked(from);
		int step = from < to ? 1 : -1;
		// Each row takes the state of its neighbour toward to. For example, from 2 to 4: row 2
		// takes row 3's state, row 3 takes row 4's, then row 4 gets row 2's saved state.
		for (int i = from; i != to; i += step) {
			setItemChecked(i, isItemChecked(i + step));
		}
		setItemChecked(to, checked);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Short-circuits before the base class, so no click listener or choice change runs for
		// position 0.
		return position != 0 && super.performItemClick(view, position, id);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			// position > 0 excludes both the fixed first row and INVALID_POSITION (-1), which is
			// what a touch that misses every row gives.
			if (position > 0) {
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.imageViewDrag);
				if (handle != null && handle.getVisibility() == VISIBLE) {
					Rect bounds = new Rect();
					handle.getDrawingRect(bounds);
					// Moves the handle's rectangle from its own coordinates into the list's, the
					// same space as the touch x and y.
					offsetDescendantRectToMyCoords(handle, bounds);
					if (bounds.contains(x, y)) {
						dragView = row;
						dragFrom = dragTo = position;
						downY = y;
						// Returning true takes the gesture from the rows, so the following moves
						// arrive in onTouchEvent.
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom < 0) {
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only the view is translated. The adapter order is unchanged until the listener acts
			// on the drop.
			dragView.setTranslationY(y - downY);
			// the row under the finger by the rows' laid-out places, not the dragged row's
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int position = getFirstVisiblePosition() + i;
				// Row 0 is never a target, so a row dropped above it lands at 1. When the finger
				// is over no row, dragTo keeps its last value.
				if (position > 0 && position < getCount() && y >= child.getTop() && y < child.getBottom()) {
					dragTo = position;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragView.setTranslationY(0);
			// A cancel only resets the row, and a drop back on the start row reports nothing.
			if (ev.getAction() == MotionEvent.ACTION_UP && dragTo != dragFrom && dropListener != null) {
				dropListener.onDrag(dragFrom, dragTo);
			}
			dragView = null;
			// Resetting here ends the drag, so later events go back to the ListView's own
			// handling.
			dragFrom = -1;
			break;
		}
		return true;
	}
}
