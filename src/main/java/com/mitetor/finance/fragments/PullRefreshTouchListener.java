/*
 * Follows vertical drags on a TrendFragment view to drive its pull progress, keeping the touch
 * positions in the fragment's fields.
 */
package com.mitetor.finance.fragments;

import android.view.MotionEvent;
import android.view.View;

class PullRefreshTouchListener implements View.OnTouchListener
{
	final TrendFragment fragment;

	PullRefreshTouchListener(TrendFragment fragment)
	{
		this.fragment = fragment;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			fragment.startY = event.getY();
			fragment.startX = 0.0F;
			fragment.scrolling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			fragment.lastOffset = event.getY();
			// After the first move, startX holds the previous move's Y, so progress grows only
			// while each move's Y exceeds the last one's.
			if ((fragment.lastOffset > fragment.startX) && (!fragment.scrolling))
			{
				fragment.updateProgress(fragment.lastOffset - fragment.startY);
			} else
			{
				fragment.resetProgress();
			}
			fragment.startX = fragment.lastOffset;
			break;
		case MotionEvent.ACTION_UP:
			if (fragment.bottomBar.getProgress() <= 100)
			{
				fragment.resetProgress();
				break;
			}
			break;
		}
		// Returning false leaves the event unconsumed for the view's own handling.
		return false;
	}
}
