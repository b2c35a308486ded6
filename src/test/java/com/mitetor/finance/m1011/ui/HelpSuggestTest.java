/*
 * Tests of the help screen HelpA and the feedback form SuggestA. The first test checks that each
 * help entry shows a toast or starts the expected intent. The second counts the rows in the
 * server's feedback.tsv, signs in by writing credentials into preferences, and checks three cases.
 * An empty submit is refused. A real one adds exactly one row and clears the field. Moving the
 * data file aside makes the next submit fail, and it is moved back in finally.
 */
package com.mitetor.finance.m1011.ui;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class HelpSuggestTest {
	@Test
	public void helpEntriesOpenGuideCallFeedbackAndMail() {
		HelpA help = Robolectric.buildActivity(HelpA.class).setup().get();
		help.findViewById(R.id.m1011_setting_help_guide).performClick();
		assertEquals("此功能正在开发中...", ShadowToast.getTextOfLatestToast());
		help.findViewById(R.id.m1011_setting_help_feedback).performClick();
		assertEquals(SuggestA.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		help.findViewById(R.id.m1011_setting_help_call_layout).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-00000000", dial.getDataString());
		help.findViewById(R.id.m1011_setting_help_email_layout).performClick();
		// The mail entry starts a chooser. The mailto intent is carried inside it as EXTRA_INTENT.
		Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:feedback@site-one.example", mail.getDataString());
	}

	@Test
	public void signedInFeedbackReachesServerAndStaysEmptyIsRefused() throws Exception {
		// Counting existing rows first keeps the assertions valid whatever earlier runs have left
		// in the file.
		int before = StubServer.start().rows("feedback.tsv").size();
		SuggestA suggest = Robolectric.buildActivity(SuggestA.class).setup().get();
		// Credentials in tlogin_config make the form act as signed in, with user id 3001.
		suggest.getSharedPreferences("tlogin_config", 0).edit().putString("username", "13700000002")
				.putString("password", "client1").putString("user_id", "3001").commit();
		suggest.findViewById(R.id.setting_feedback_submit_layout).performClick();
		// An empty description is refused with a toast, and nothing is sent.
		assertEquals("先输入点内容吧~\n", ShadowToast.getTextOfLatestToast());

		((EditText) suggest.findViewById(R.id.problem_describe_input)).setText("行情刷新太慢");
		suggest.findViewById(R.id.setting_feedback_submit_layout).performClick();
		// String.valueOf turns a missing toast into "null", so contains() does not throw before
		// the toast appears.
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("感谢您的反馈"));
		List<String[]> kept = StubServer.start().rows("feedback.tsv");
		assertEquals(before + 1, kept.size());
		// The new row is at index before. Its column 0 is the user id and column 4 is the text
		// sent.
		assertEquals("3001\t行情刷新太慢", kept.get(before)[0] + "\t" + kept.get(before)[4]);
		// The thank-you toast gives the new row count as the feedback's number.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("第" + kept.size() + "条"));
		assertEquals("", ((EditText) suggest.findViewById(R.id.problem_describe_input)).getText().toString());
		// A successful submit clears the field and stays on the form, without starting an
		// activity.
		assertNull(shadowOf(suggest).getNextStartedActivity());
		Path feedback = StubServer.start().dataDir.resolve("feedback.tsv"), aside = feedback.resolveSibling("feedback.tsv.aside");
		// With the data file moved aside the server request fails, so the form shows its
		// network-error toast.
		Files.move(feedback, aside);
		try {
			((EditText) suggest.findViewById(R.id.problem_describe_input)).setText("图表加载失败");
			suggest.findViewById(R.id.setting_feedback_submit_layout).performClick();
			idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("网络异常"));
		} finally {
			// The file is moved back even if the wait fails, so other tests find the feedback
			// data.
			Files.move(aside, feedback);
		}
	}
}
