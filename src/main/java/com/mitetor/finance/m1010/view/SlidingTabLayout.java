/*
 * Draws a horizontally scrolling row of text tabs built from a pager's adapter, with an underline
 * that slides between tabs. setViewPager builds the tabs and registers a page listener. That
 * listener feeds scrollToTab, which stores the selected index and fraction and scrolls.
 * dispatchDraw then reads those two values to place the underline. The scroll state and the
 * outside listener are package fields shared with the listener classes.
 */
package com.mitetor.finance.m1010.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip with one tab per page of a ViewPager, titled by the adapter's getPageTitle.
 * A tap on a tab shows its page; the strip and its underline follow the pager, keeping the
 * current tab titleOffset pixels from the left edge.
 */
public class SlidingTabLayout extends HorizontalScrollView {
	final LinearLayout strip;
	ViewPager viewPager;
	ViewPager.OnPageChangeListener pageListener;
	/**
	 * Last pager scroll state, written by the page listener so that selections made while idle
	 * move the strip directly.
	 */
	int scrollState;
	private int titleOffset;
	/**
	 * Index of the tab under the underline, and how far (0 to 1) the pager has moved toward the
	 * next page. Both are set only in scrollToTab.
	 */
	private int selected;
	private float selectionOffset;
	private final Paint indicatorPaint = new Paint();
	private final float density;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Pixels per dp, used to size the tab padding and the underline height.
		density = getResources().getDisplayMetrics().density;
		setHorizontalScrollBarEnabled(false);
		// Fill viewport stretches the strip to the view's width when there are too few tabs to
		// fill it.
		setFillViewport(true);
		indicatorPaint.setColor(Color.parseColor("#E53935"));
		strip = new LinearLayout(context);
		addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setTitleOffset(int offset) {
		titleOffset = offset;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		PagerAdapter adapter = pager.getAdapter();
		View.OnClickListener clickListener = new SlidingTabClickListener(this);
		// 12 dp of padding on every side, for example 36 px at density 3.
		int padding = (int) (12 * density);
		// The pager must already have its adapter. Each call appends another full set of tabs and
		// another page listener, so this is called once per pager.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(clickListener);
			strip.addView(tab);
		}
		pager.addOnPageChangeListener(new SlidingTabPageListener(this));
	}

	void scrollToTab(int position, float offset) {
		selected = position;
		selectionOffset = offset;
		View tab = strip.getChildAt(position);
		if (tab != null) {
			// The scroll target is the tab's left edge plus the page fraction of its width. For
			// example, left 200, width 120 and offset 0.5 give 260.
			int x = tab.getLeft() + (int) (offset * tab.getWidth());
			// Subtracting titleOffset keeps the current tab that far from the left edge. It is
			// skipped for the first tab at rest, so that tab sits at the left edge.
			if (position > 0 || offset > 0) {
				x -= titleOffset;
			}
			scrollTo(x, 0);
		}
		// Redraws even when no tab exists at the position, so the underline follows the new
		// selection.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = strip.getChildAt(selected);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = strip.getChildAt(selected + 1);
		// The underline edges move linearly toward the next tab's edges, so tabs of unequal width
		// stretch or shrink it mid-swipe. For example, a left edge going from 0 to 100 at offset
		// 0.25 gives 25.
		if (next != null && selectionOffset > 0) {
			left += selectionOffset * (next.getLeft() - left);
			right += selectionOffset * (next.getRight() - right);
		}
		// A bar 3 dp tall along the bottom edge, in the fixed colour set in the constructor.
		canvas.drawRect(left, getHeight() - 3 * density, right, getHeight(), indicatorPaint);
	}
}
