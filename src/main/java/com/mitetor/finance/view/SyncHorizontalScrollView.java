/*
 * Mirrors this view's scroll offset onto a partner: setScrollView registers the partner, and each
 * onScrollChanged passes the new left and top offsets to the partner's scrollTo.
 */
package com.mitetor.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that scrolls its partner to the same offset whenever it scrolls.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View scrollView;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(View scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no partner set, or a null one, scrolling moves only this view.
		if (scrollView != null) {
			scrollView.scrollTo(l, t);
		}
	}
}
