/*
 * Drives the flash-news screen FreshNewsFA, the live push service M1005LiveS and the news reader
 * against the server that StubServer.start() returns. The first test checks the first page of
 * flashes and its footer row, loading older rows, opening a flash and finding it again among
 * favourites, and the stored ring setting. The second starts the live service by hand and adds
 * items to the server through push, so they reach the open list at position 0; it then closes the
 * screen and expects a notification instead. The third calls M1005LiveS.onResult directly to show
 * how level and night settings decide whether a broadcast is sent.
 */
package com.mitetor.finance.activitys;

import static com.mitetor.finance.AppTestRunner.fetch;
import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.m1005.model.M1005LiveS;
import com.mitetor.finance.m1010.ui.ColumnNewsTest;
import com.mitetor.finance.m1010.ui.M1010_NewsA;
import com.mitetor.finance.m1010.ui.NewsDetailViewFA;
import com.mitetor.finance.model.NewsFlash;
import com.mitetor.finance.util.AltSocketHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.TimeZone;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class FreshNewsTest {
	private static final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Casts the adapter entry to NewsFlash, so it only suits positions that hold a flash; the
	 * footer row at the end of the list is not one.
	 */
	private static NewsFlash item(ListView list, int position) {
		return (NewsFlash) list.getAdapter().getItem(position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Adds a flash item to the running server, which pushes it to the registered clients. */
	private static void push(String title, String level) throws Exception {
		// The title is URL-encoded as UTF-8 so that Chinese text and punctuation survive the query
		// string. Reading the whole body means the request has finished before the caller starts
		// waiting for the pushed item.
		try (InputStream in = new URL("http://data.example/news/flash_add?newstype=1&newsanal=%7C%7C&importantlevel=" + level
				+ "&newstitle=" + URLEncoder.encode(title, "UTF-8")).openStream()) {
			in.readAllBytes();
		}
	}

	@Test
	public void listShowsFlashesFooterLoadsOlderRingIsStored() throws Exception {
		FreshNewsFA screen = Robolectric.buildActivity(FreshNewsFA.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.newsItemList);
		// Eleven entries are the first page of flashes plus the footer row, which the test later
		// reads at position 10.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.news_refresh_layout)).isRefreshing());
		// Looks for the release row by its title rather than at a fixed position; if the title
		// were missing, item() would run onto the footer and fail there.
		int release = 0;
		while (!"美国12月ADP就业人数".equals(item(list, release).getNewsTitle()))
			release++;
		// Passing a null convertView makes the adapter build a fresh row, so the text read is
		// exactly what this position binds.
		View row = list.getAdapter().getView(release, null, list);
		assertEquals("前值：21.7", text(row, R.id.news_previous_value));
		assertEquals("预期：19.8", text(row, R.id.news_forecast_value));
		assertEquals("公布：25.7", text(row, R.id.news_current_value));
		assertEquals("利多:美元", text(row, R.id.news_tv_duo));
		assertEquals("利空:金银", text(row, R.id.news_tv_kong));
		assertEquals("21:15:00", text(row, R.id.news_time));
		// The row just above the release is a plain notice, so its data block with previous,
		// forecast and published values is hidden.
		View notice = list.getAdapter().getView(release - 1, null, list);
		assertEquals("美联储公布会议纪要", text(notice, R.id.news_title));
		assertEquals(View.GONE, notice.findViewById(R.id.data_field).getVisibility());

		View footer = list.getAdapter().getView(10, null, list);
		assertEquals("更多...", text(footer, R.id.loadmore_text));
		list.performItemClick(footer, 10, 10);
		// Once the footer is clicked, the list holds every stored flash plus the footer again.
		// With N rows in flash.tsv the count is N + 1, and the oldest flash sits at N - 1.
		int stored = StubServer.start().rows("flash.tsv").size();
		idleUntil(() -> list.getAdapter().getCount() == stored + 1);
		assertEquals("201601040830000001", item(list, stored - 1).getNewsId());

		list.performItemClick(notice, release - 1, release - 1);
		// The click opens the reader with the list of ids and the column name as extras; the
		// recorded intent is then built into a real activity by hand.
		Intent reader = shadowOf(screen).getNextStartedActivity();
		assertEquals(NewsDetailViewFA.class.getName(), reader.getComponent().getClassName());
		assertEquals("201601061000000011", reader.getStringArrayListExtra("newsData_ids").get(0));
		assertEquals("NEWS_KUAI_XUN", reader.getStringExtra("news_column"));
		NewsDetailViewFA page = Robolectric.buildActivity(NewsDetailViewFA.class, reader).setup().get();
		assertTrue(fetch(ColumnNewsTest.loaded(page, "201601061000000011")).contains("<h3>美联储公布会议纪要</h3>"));
		// kept as a favourite, it opens again from the favourites column
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_favorite, 0);
		M1010_NewsA columns = Robolectric.buildActivity(M1010_NewsA.class).setup().get();
		ViewPager pager = (ViewPager) columns.findViewById(R.id.news_pager);
		// The favourites column is the pager's last page, so selecting it makes
		// ColumnNewsTest.list return that column's list.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		ListView favourites = ColumnNewsTest.list(columns);
		favourites.performItemClick(favourites.getAdapter().getView(0, null, favourites), 0, 0);
		NewsDetailViewFA kept = Robolectric.buildActivity(NewsDetailViewFA.class, shadowOf(columns).getNextStartedActivity()).setup().get();
		assertTrue(fetch(ColumnNewsTest.loaded(kept, "201601061000000011")).contains("<h3>美联储公布会议纪要</h3>"));

		CheckBox ring = (CheckBox) screen.findViewById(R.id.live_ring_setting);
		// The ring setting starts checked, and clicking it shows the mute toast. A second
		// FreshNewsFA built afterwards reads it unchecked, which shows the state was stored and
		// not only kept in the view.
		assertTrue(ring.isChecked());
		ring.performClick();
		assertEquals("已打开静音", ShadowToast.getTextOfLatestToast());
		CheckBox again = (CheckBox) Robolectric.buildActivity(FreshNewsFA.class).setup().get().findViewById(R.id.live_ring_setting);
		assertFalse(again.isChecked());
	}

	@Test
	public void pushArrivesAtTopWhileOpenAndAsNotificationWhenClosed() throws Exception {
		ActivityController<FreshNewsFA> controller = Robolectric.buildActivity(FreshNewsFA.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.newsItemList);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// Robolectric records a service start without running the service, so the test builds
		// M1005LiveS from the recorded intent and calls create itself.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(M1005LiveS.class.getName(), started.getComponent().getClassName());
		ServiceController<M1005LiveS> live = Robolectric.buildService(M1005LiveS.class, started).create();
		try {
			// Pushes only reach the app once its socket exists. The 300 ms pause gives the new
			// session time to register with the server before the first item is added.
			idleUntil(() -> AltSocketHolder.socket != null);
			Thread.sleep(300);
			push("现货白银快速拉升", "2");
			idleUntil(() -> "现货白银快速拉升".equals(item(list, 0).getNewsTitle()));
			// a datagram of more than 1000 bytes
			String speech = "美联储主席表示通胀仍然过高，".repeat(19);
			push(speech, "2");
			idleUntil(() -> speech.equals(item(list, 0).getNewsTitle()));
			NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// While the screen is open a push only updates the list, so no notification with this
			// id exists yet.
			assertNull(shadowOf(notifications).getNotification(131618));

			// After the screen is destroyed, the same kind of push becomes a notification whose
			// content intent opens the reader on that flash.
			controller.pause().stop().destroy();
			push("美元指数跌破99关口", "3");
			idleUntil(() -> shadowOf(notifications).getNotification(131618) != null);
			Intent reader = shadowOf(shadowOf(notifications).getNotification(131618).contentIntent).getSavedIntent();
			assertEquals(NewsDetailViewFA.class.getName(), reader.getComponent().getClassName());
			assertEquals("美元指数跌破99关口", reader.getStringArrayListExtra("newsData_titles").get(0));
			assertEquals("NEWS_KUAI_XUN", reader.getStringExtra("news_column"));
		} finally {
			// Destroying the service in finally keeps its socket from outliving a failed
			// assertion.
			live.destroy();
		}
	}

	@Test
	public void levelAndNightSettingsFilterPushes() {
		TimeZone zone = TimeZone.getDefault();
		// Under UTC the clock's start, 0 ms, reads as 00:00 and 12 hours later reads as noon, so
		// the night check does not depend on the host's time zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			// The service is only built, not created. onResult is fed JSON strings directly, and
			// each accepted flash shows up as one broadcast.
			M1005LiveS live = Robolectric.buildService(M1005LiveS.class).get();
			// With level 1 turned off, the level-1 item is dropped and the level-2 item is
			// broadcast, which leaves exactly one broadcast.
			app.getSharedPreferences("tlogin_config", 0).edit().putBoolean("live_level1", false).commit();
			live.onResult("{\"newsid\":\"1\",\"newstitle\":\"a\",\"importantlevel\":\"1\"}");
			assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
			live.onResult("{\"newsid\":\"2\",\"newstitle\":\"b\",\"importantlevel\":\"2\"}");
			assertEquals(1, shadowOf(app).getBroadcastIntents().size());
			// the clock starts at 00:00: night
			com.mitetor.finance.mxxxx.prefs.SettingsPrefs.setDoNotDisturbEnabled(app, true);
			live.onResult("{\"newsid\":\"3\",\"newstitle\":\"c\",\"importantlevel\":\"2\"}");
			assertEquals(1, shadowOf(app).getBroadcastIntents().size());
			// Moving the clock to 12:00 leaves the night window, so the next level-2 item is
			// broadcast and the count reaches two.
			SystemClock.setCurrentTimeMillis(12 * 3600 * 1000L);
			live.onResult("{\"newsid\":\"4\",\"newstitle\":\"d\",\"importantlevel\":\"2\"}");
			assertEquals(2, shadowOf(app).getBroadcastIntents().size());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
