/*
 * Covers the app frame: the LogoA splash saving the server's banners and opening MainA after a
 * delay, leaving the splash with back, and MainA's five tabs, its start of AlertPriceS and its
 * back-twice exit. The tests run on the paused main looper, so idleFor moves the splash delay
 * forward without real waiting.
 */
package com.mitetor.finance.activitys;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TabHost;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.services.AlertPriceS;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class FrameTest {
	@Test
	public void splashStoresServerBannersThenOpensMain() throws Exception {
		// as built for Android 7 or later, where world-readable preferences throw
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		LogoA logo = Robolectric.buildActivity(LogoA.class).setup().get();
		SharedPreferences banners = logo.getSharedPreferences("topbannerdata", Context.MODE_PRIVATE);
		// Waits until all three banners from the server are stored; each field's key ends in the
		// banner's number, as in src1, href1, title1 and target1.
		idleUntil(() -> banners.getInt("topbanner_size", 0) == 3);
		assertEquals("http://www.finance-app.example/img/banner2.png", banners.getString("src1", ""));
		assertEquals("http://www.app-portal.example/promo/account.html", banners.getString("href1", ""));
		assertEquals("开户有礼", banners.getString("title1", ""));
		assertEquals("_blank", banners.getString("target1", ""));
		// An error page must leave the stored banners as they were and not end the splash.
		new LogoResponseListener(logo).onResponse("<html><body>502 Bad Gateway</body></html>");
		assertEquals(3, banners.getInt("topbanner_size", 0));
		assertFalse(logo.isFinishing());
		// Three seconds of looper time passes the splash delay; before that, LogoA has not
		// finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(logo.isFinishing());
		assertEquals(MainA.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashLeftWithBackOpensNothing() {
		ActivityController<LogoA> splash = Robolectric.buildActivity(LogoA.class).setup();
		splash.get().onBackPressed();
		// The splash is destroyed before its delay runs out, so the delayed step must not start
		// MainA.
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void mainHostsFiveTabsAndBackTwiceExits() {
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		// Creating MainA queues AlertPriceS as a started service.
		assertEquals(AlertPriceS.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		TabHost tabs = main.getTabHost();
		assertEquals(5, tabs.getTabWidget().getTabCount());
		Class<?>[] hosted = { Tab_HomeA.class, Tab_PriceListA.class, AccountOpeningView.class, AccountOpenKaiFu.class, Tab_MySelf_Activity.class };
		for (int i = 0; i < 5; i++) {
			tabs.setCurrentTab(i);
			// Idling after each switch lets the tab's hosted activity start before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(hosted[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}
		// Switching tabs records these events in MobclickAgent.events.
		assertTrue(MobclickAgent.events.containsAll(Arrays.asList("M_MARKET", "M_CALENDAR", "M_NEWS", "M_WO")));
		// A read-news mark is stored so that the exit can be seen clearing prefs_read_news.
		main.getSharedPreferences("prefs_read_news", Context.MODE_PRIVATE).edit().putString("1", "read").commit();
		tabs.setCurrentTab(0);
		Tab_HomeA home = (Tab_HomeA) main.getLocalActivityManager().getCurrentActivity();
		home.onBackPressed();
		// The first back only shows the twice-exit toast.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_twice_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// SystemClock.sleep moves the test clock 500 ms; the second back at that point finishes
		// MainA.
		SystemClock.sleep(500);
		home.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(main.getSharedPreferences("prefs_read_news", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
