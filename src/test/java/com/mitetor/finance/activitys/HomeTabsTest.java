/*
 * Exercises the home, account-opening and personal tabs hosted by MainA, the notification settings
 * screen and the promotions download service RefreshActiveService. Shared helpers read which
 * activity a click started, advance the main looper and measure loaded bitmaps, and other tests
 * reuse opened, opens, prefs and idle. Tabs are reached through the static MainA.tabHost, so tab()
 * only works after a MainA has been set up in the same test. The banner test depends on the looper
 * clock: idle(millis) advances it and runs whatever falls due, and that drives the banner pager's
 * timed advance.
 */
package com.mitetor.finance.activitys;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.model.Constants;
import com.mitetor.finance.m1006.view.M1006FA;
import com.mitetor.finance.m1010.ui.M1010_NewsA;
import com.mitetor.finance.services.RefreshActiveService;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class HomeTabsTest {
	/** Clicks the view and returns the Intent of the screen it opened. */
	static Intent opened(View view) {
		// Drains every start already queued, so the Intent returned belongs to this click. It is
		// null when the click started nothing, and callers that read from it would then fail with
		// a NullPointerException.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		while (app.getNextStartedActivity() != null)
			;
		view.performClick();
		idle(0);
		return app.getNextStartedActivity();
	}

	static void opens(Class<?> screen, View view) {
		assertEquals(screen.getName(), opened(view).getComponent().getClassName());
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE.
	 */
	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/**
	 * Advances the main looper clock by the given time and runs every task due by then; idle(0)
	 * runs only the tasks that are already due.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int width(ImageView image) {
		// Gives 0 until a bitmap has been set, so a wait on this width ends only once the image
		// has loaded.
		return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
	}

	static Activity tab(int index) {
		MainA.tabHost.setCurrentTab(index);
		idle(0);
		// Tab screens live inside MainA's LocalActivityManager, so the tab's activity is read from
		// there once the switch has been processed.
		return ((MainA) MainA.tabHost.getContext()).getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void homeFetchesBannersWhenNoneStoredAdvancesAndTapOpensPage() throws Exception {
		// Clearing the stored banners makes the home screen fetch them from the server.
		prefs("topbannerdata").edit().clear().commit();
		Tab_HomeA home = Robolectric.buildActivity(Tab_HomeA.class).setup().get();
		// The three real banners sit at indexes 1 to 3, with index 4 holding a copy of the first.
		// That is why there are three dots and why the first banner is bannerViews.get(1).
		idleUntil(() -> home.bannerViews != null && width(home.bannerViews.get(1)) == 360);
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.adv_dots)).getChildCount());
		// The first banner opens WebView_base with its page in the web_url extra, while the second
		// opens its page as the intent's data.
		Intent page = opened(home.bannerViews.get(1));
		assertEquals(WebView_base.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.app-portal.example/promo/gold.html", page.getStringExtra("web_url"));
		assertEquals("http://www.app-portal.example/promo/account.html", opened(home.bannerViews.get(2)).getDataString());
		// After an error page is fed to the frame listener, rotation carries on. 3000 ms later the
		// pager has moved from 1 to 2, so banners advance every 3 seconds.
		new TabHomeFrameResponseListener(home).onResponse("<html><body>502 Bad Gateway</body></html>");
		idle(3000);
		assertEquals(2, home.bannerPager.getCurrentItem());
		// on to 3, then 4 (the first banner's copy), which jumps back to 1 and drops page 4; at 2 it is back
		idle(9000);
		assertEquals(2, home.bannerPager.getCurrentItem());
		// The copy at index 4 carries the first banner's 360-pixel image.
		assertEquals(360, width(home.bannerViews.get(4)));
		// A drag suspends the timed advance, so after two more 3-second intervals the pager still
		// shows 2.
		home.pageListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		idle(6000);
		assertEquals(2, home.bannerPager.getCurrentItem());
	}

	@Test
	public void homeShortcutsOpenTheirScreens() {
		Robolectric.buildActivity(MainA.class).setup();
		Activity home = tab(0);
		// Each shortcut is checked by the class or the extra of the screen it starts;
		// b07_tab0btn01 instead switches MainA to tab 1.
		opens(M1006FA.class, home.findViewById(R.id.b07_tab0btn02));
		opens(M1010_NewsA.class, home.findViewById(R.id.a07_header_btn_forum));
		opens(MessageBoxFA.class, home.findViewById(R.id.b08_tab2_btn01));
		assertEquals("http://www.app-portal.example/index.php?m=wap&a=ylzc", opened(home.findViewById(R.id.b08_tab0_btn04)).getStringExtra("web_url"));
		assertEquals("market://details?id=com.mitetor.finance", opened(home.findViewById(R.id.b08_tab2_btn04)).getDataString());
		home.findViewById(R.id.b07_tab0btn01).performClick();
		assertEquals(1, MainA.tabHost.getCurrentTab());
		prefs("UserInfo").edit().clear().commit();
		// Without a stored uid, the live shortcut starts a screen carrying requestCode 10. Once
		// UserInfo holds uid 1001, the same button opens a page whose web_url ends with that uid.
		View live = home.findViewById(R.id.b07_tab0btn03);
		assertEquals(10, opened(live).getIntExtra("requestCode", 0));
		prefs("UserInfo").edit().putString("uid", "1001").commit();
		assertEquals("http://www.app-portal.example/24kjiepan/windex/1001.html", opened(live).getStringExtra("web_url"));
	}

	@Test
	public void accountOpeningTabsLoadTheirPagesWithProgress() {
		Robolectric.buildActivity(MainA.class).setup();
		Activity opening = tab(2);
		WebView web = (WebView) opening.findViewById(R.id.self_wvOffical);
		// Tabs 2 and 3 each load a fixed page into the same self_wvOffical view, and finishing the
		// page hides the progress bar.
		assertEquals("https://www.company.example/index.php?m=wap&a=jycl", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, "");
		assertEquals(View.GONE, opening.findViewById(R.id.myProgressBar).getVisibility());
		WebScreensTest.backSettlesPageDialogs(web);
		web = (WebView) tab(3).findViewById(R.id.self_wvOffical);
		assertEquals("https://www.company.example/index.php?m=wap&a=yykh", shadowOf(web).getLastLoadedUrl());
		WebScreensTest.backSettlesPageDialogs(web);
	}

	@Test
	public void meTabShowsSignedInUserAndSignOutClearsIt() throws Exception {
		prefs("UserInfo").edit().clear().commit();
		// Signing in goes through LoginActivity, which finishes itself once the server accepts the
		// number and password; the personal tab then shows the stored user.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.usernamename_edit)).setText("13800000001");
		((EditText) login.findViewById(R.id.password_edit)).setText("gold123");
		login.findViewById(R.id.login_btn).performClick();
		idleUntil(login::isFinishing);
		Robolectric.buildActivity(MainA.class).setup();
		Tab_MySelf_Activity me = (Tab_MySelf_Activity) tab(4);
		assertEquals("示例用户", me.userNameButton.getText().toString());
		// Waits for the avatar download to produce its 48-pixel bitmap.
		idleUntil(() -> width(me.avatarView) == 48);
		opens(DataModification.class, me.infoLayout);
		opens(NotificationSettingA.class, me.findViewById(R.id.b09_ivu_setting));
		// Confirming the sign-out dialog with its positive button empties UserInfo and swaps the
		// info block for the sign-in block.
		me.logoutButton.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(prefs("UserInfo").getAll().isEmpty());
		assertEquals(View.VISIBLE, me.loginLayout.getVisibility());
		assertEquals(View.GONE, me.infoLayout.getVisibility());
		opens(LoginActivity.class, me.findViewById(R.id.b09_login));
	}

	@Test
	public void notificationSettingsSurviveRestartAndTurnPushOnOff() {
		// Starting from empty settings, the first click turns push off and the second turns the
		// no-disturbing switch on. A new screen reads both states back, and one more click on push
		// turns the push agent on again.
		prefs("notification_setting").edit().clear().commit();
		NotificationSettingA settings = Robolectric.buildActivity(NotificationSettingA.class).setup().get();
		settings.findViewById(R.id.notification_switch_push).performClick();
		settings.findViewById(R.id.notification_switch_no_disturbing).performClick();
		assertFalse(PushAgent.getInstance(settings).isEnabled());
		settings = Robolectric.buildActivity(NotificationSettingA.class).setup().get();
		assertFalse(((SwitchCompat) settings.findViewById(R.id.notification_switch_push)).isChecked());
		assertTrue(((SwitchCompat) settings.findViewById(R.id.notification_switch_no_disturbing)).isChecked());
		settings.findViewById(R.id.notification_switch_push).performClick();
		assertTrue(PushAgent.getInstance(settings).isEnabled());
	}

	@Test
	public void promotionsServiceFillsCacheAndListOpensThem() throws Exception {
		// Mounts external storage and registers free space for its directory before the service's
		// first run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		RefreshActiveService service = Robolectric.buildService(RefreshActiveService.class).create().startCommand(0, 1).get();
		idleUntil(() -> shadowOf(service).isStoppedBySelf());
		// a second run of the same feed downloads no image again
		File feed = new File(service.getFilesDir(), "actionimg.xml");
		File image = new File(Constants.DATA_DIR, "cache/nativesrcac_" + prefs("action_updatetime_prefs").getString("action_pathtime", "") + "0.png");
		// Setting both files to 1000 ms lets the second run show which of them it rewrites: the
		// feed must change and the image must not.
		assertTrue(feed.setLastModified(1000) && image.setLastModified(1000));
		RefreshActiveService again = Robolectric.buildService(RefreshActiveService.class).create().startCommand(0, 2).get();
		idleUntil(() -> feed.lastModified() > 1000);
		long end = System.currentTimeMillis() + 2000;
		// Waits at most about two seconds of wall time for the second run to stop itself; the
		// image assertion that follows holds either way.
		idleUntil(() -> shadowOf(again).isStoppedBySelf() || System.currentTimeMillis() > end);
		assertEquals(1000, image.lastModified());
		StubServer server = StubServer.start();
		List<String[]> feedRows = server.rows("promotions.tsv");
		// With a feed of a single malformed row, the run is awaited until the service stops
		// itself. The original rows are written back in finally, so the later steps and other
		// tests see the full feed.
		server.writeRows("promotions.tsv", Collections.singletonList(new String[] { "broken" }));
		try {
			RefreshActiveService failed = Robolectric.buildService(RefreshActiveService.class).create().startCommand(0, 3).get();
			idleUntil(() -> shadowOf(failed).isStoppedBySelf());
		} finally {
			server.writeRows("promotions.tsv", feedRows);
		}
		ActiveXLL_Activity promotions = Robolectric.buildActivity(ActiveXLL_Activity.class).setup().get();
		ListView list = (ListView) promotions.findViewById(R.id.news_article_detail_actionlist);
		// The list shows two promotions, and action_idbig reads 2.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2", prefs("action_updatetime_prefs").getString("action_idbig", ""));
		ImageView item = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.item);
		assertEquals(66, width(item));
		// As with the home banners, the first promotion opens WebView_base2 with a web_url extra,
		// while the second opens its page as intent data.
		Intent page = opened(item);
		assertEquals(WebView_base2.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.app-portal.example/promo/gold.html", page.getStringExtra("web_url"));
		assertEquals("http://www.app-portal.example/promo/account.html", opened(list.getAdapter().getView(1, null, list).findViewById(R.id.item)).getDataString());
	}
}
