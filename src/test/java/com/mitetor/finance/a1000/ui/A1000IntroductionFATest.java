/*
 * Checks the introduction pager. With come4 set to fristopen, the button on the last of its three
 * pages starts MainA and finishes the intro; with come4 set to help, the first page's button only
 * finishes it. skip turns the pager to a page and finds that page's fragment by its position
 * argument to reach the button.
 */
package com.mitetor.finance.a1000.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.activitys.MainA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class A1000IntroductionFATest {
	/**
	 * Passing false turns the page without smooth scrolling, so the page's fragment is reachable
	 * at once.
	 */
	private static Button skip(A1000IntroductionFA intro, int page) {
		((ViewPager) intro.findViewById(R.id.a1000_introduction_pager)).setCurrentItem(page, false);
		// Only fragments the pager has created are listed; a page that is not among them fails
		// with no page.
		for (Fragment fragment : intro.getSupportFragmentManager().getFragments())
			if (fragment.getArguments().getInt("position") == page)
				return (Button) fragment.getView().findViewById(R.id.a1000_intro_skip);
		throw new AssertionError("no page " + page);
	}

	@Test
	public void introPagesThreeAndEnterLandsInMainOrJustCloses() {
		A1000IntroductionFA intro = Robolectric.buildActivity(A1000IntroductionFA.class, new Intent().putExtra("come4", "fristopen")).setup().get();
		assertEquals(3, ((ViewPager) intro.findViewById(R.id.a1000_introduction_pager)).getAdapter().getCount());
		Button enter = skip(intro, 2);
		assertEquals("立即体验", enter.getText().toString());
		enter.performClick();
		assertEquals(MainA.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
		intro = Robolectric.buildActivity(A1000IntroductionFA.class, new Intent().putExtra("come4", "help")).setup().get();
		skip(intro, 0).performClick();
		// Nothing is queued in the help case, so getNextStartedActivity returns null.
		assertNull(shadowOf(intro).getNextStartedActivity());
		assertTrue(intro.isFinishing());
	}
}
