/*
 * For type 10003, the share row must start a chooser carrying the title as subject and the set
 * text, and the dialog must close; for type 10001 the same tap must only toast share_error and
 * start nothing.
 */
package com.mitetor.finance.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ShareDialogTest {
	@Test
	public void shareRowOpensSystemChooserWithText() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ShareDialog share = new ShareDialog(activity, 10003, "金价大涨");
		share.setShareText("http://www.app-portal.example/news/4711.html");
		share.showShareDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.share_rl).performClick();
		// The started intent is the chooser; the ACTION_SEND intent is wrapped in its
		// EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("金价大涨", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://www.app-portal.example/news/4711.html", send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(dialog.isShowing());
		new ShareDialog(activity, 10001, "金价大涨").showShareDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_rl).performClick();
		assertEquals(activity.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
		// The first intent was already taken from the queue, so null means the second tap started
		// nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
