/*
 * Tests of the news columns screen M1010_NewsA, opened from the home header button. They cover a
 * column list that loads 30 items plus a load-more footer, grey titles for articles already read,
 * the NewsDetailViewFA reader that shows each article in a WebView page, the favourites column, ad
 * slots fed from ad preferences, and the MultipleChoiceA settings that hide and reorder tabs. The
 * public helpers list() and loaded() idle the main looper first, so pending fragment transactions
 * and page loads have landed before they search. Read ids, favourites and column settings persist
 * in the app's storage, so each test relies on the previous steps of its own flow.
 */
package com.mitetor.finance.m1010.ui;

import static com.mitetor.finance.AppTestRunner.fetch;
import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.activitys.Tab_HomeA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class ColumnNewsTest {
	private static ActivityController<M1010_NewsA> openFromHome() {
		Tab_HomeA home = Robolectric.buildActivity(Tab_HomeA.class).setup().get();
		home.findViewById(R.id.a07_header_btn_forum).performClick();
		return Robolectric.buildActivity(M1010_NewsA.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	private static ViewPager pager(M1010_NewsA news) {
		return (ViewPager) news.findViewById(R.id.news_pager);
	}

	/** The list of the column page shown. */
	public static ListView list(M1010_NewsA news) {
		// ViewPager pages attach through posted fragment transactions, so the looper is idled
		// before searching.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tabs = news.getSupportFragmentManager().findFragmentById(R.id.tabsContainer);
		// The page on show is the child fragment whose user-visible hint is true and that has a
		// view. If none matches, the helper throws AssertionError.
		for (Fragment page : tabs.getChildFragmentManager().getFragments())
			if (page.getUserVisibleHint() && page.getView() != null)
				return (ListView) page.getView().findViewById(R.id.content);
		throw new AssertionError("no page");
	}

	private static int items(ListView list) {
		// The adapter also counts the load-more footer, so it is subtracted to get the number of
		// articles.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String title(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.news_title)).getText().toString();
	}

	@Test
	public void columnListsPagesBy30AndGreysReadTitlesAndShowsItsAd() throws Exception {
		// Ad entries are keyed as "key" or "title" plus the slot name. commit() writes them
		// synchronously before the activity reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.fx678.finance.ad", 0).edit()
				.putString("keyADVERT_NEWS_YAO_WEN", "ADVERT_NEWS_YAO_WEN").putString("titleADVERT_NEWS_YAO_WEN", "开户有礼").commit();
		ActivityController<M1010_NewsA> controller = openFromHome();
		M1010_NewsA news = controller.get();
		ListView list = list(news);
		TextView ad = (TextView) news.findViewById(R.id.newsAdButton);
		assertTrue(ad.isShown());
		assertEquals("开户有礼", ad.getText().toString());
		idleUntil(() -> items(list) == 30);
		// The newest article comes first. With 35 in total, the first item is number 35 and the
		// last one after loading more is number 1.
		assertEquals("英镑走高 第35期要闻", title(list, 0));
		idleUntil(() -> {
			ImageView thumb = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.news_image);
			return thumb.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 80;
		});
		// The footer sits after the 30 articles, at position 30.
		View footer = list.getAdapter().getView(30, null, list);
		assertEquals("更多...", ((TextView) footer.findViewById(R.id.txt_news_footer)).getText().toString());
		list.performItemClick(footer, 30, 30);
		// Clicking the footer loads the remaining 5 articles (30 + 5 = 35) and changes the footer
		// text to "已全部加载完!".
		idleUntil(() -> items(list) == 35);
		assertEquals("黄金回落 第1期要闻", title(list, 34));
		assertEquals("已全部加载完!", ((TextView) footer.findViewById(R.id.txt_news_footer)).getText().toString());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent reader = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsDetailViewFA.class.getName(), reader.getComponent().getClassName());
		// The row position is passed to the reader as a String extra.
		assertEquals("1", reader.getStringExtra("news_position"));
		// pause then resume makes the list read the read-article ids again, so the article just
		// opened is drawn in the news_post_read colour.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		TextView read = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_title);
		assertEquals(news.getResources().getColor(R.color.news_post_read), read.getCurrentTextColor());
	}

	/** The URL the reader's page for the article loaded. */
	public static String loaded(NewsDetailViewFA reader, String id) {
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment page : reader.getSupportFragmentManager().getFragments())
			if (page != null && id.equals(page.getArguments().getString("news_id")))
				return shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
		throw new AssertionError("no page for " + id);
	}

	private static String favouriteTitle(NewsDetailViewFA reader) {
		// The favourite menu title is updated after a delay, so the looper is run 200 ms ahead
		// before reading it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Toolbar toolbar = (Toolbar) reader.findViewById(R.id.toolbar);
		return toolbar.getMenu().findItem(R.id.action_favorite).getTitle().toString();
	}

	@Test
	public void readerPagesMarksReadAndTogglesTheFavouriteColumn() throws Exception {
		ActivityController<M1010_NewsA> controller = openFromHome();
		ListView list = list(controller.get());
		idleUntil(() -> items(list) == 30);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		NewsDetailViewFA reader = Robolectric.buildActivity(NewsDetailViewFA.class, intent).setup().get();
		// Row 2's article is id 10099, and its page loads a URL carrying the column and the id.
		String url = loaded(reader, "10099");
		assertTrue(url, url.startsWith("http://data.example/news/newsDetail.aspx?column=NEWS_YAO_WEN&news_id=10099&"));
		assertTrue(fetch(url).contains("<h3>欧元创新高 第33期要闻</h3>"));
		SharedPreferences read = reader.getSharedPreferences("prefs_read_news", 0);
		// Read ids are stored as a single string, each id prefixed with a comma and appended in
		// the order visited.
		assertEquals(",10099", read.getString("read_news_id", ""));
		((ViewPager) reader.findViewById(R.id.pager)).setCurrentItem(3);
		assertTrue(loaded(reader, "10096").contains("news_id=10096&"));
		// Paging the reader to another article loads its page and marks it read too.
		assertEquals(",10099,10096", read.getString("read_news_id", ""));

		assertEquals("收藏", favouriteTitle(reader));
		Toolbar toolbar = (Toolbar) reader.findViewById(R.id.toolbar);
		// Toggling the favourite adds the article to the favourites column, which is the last page
		// of the column pager.
		toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
		assertEquals("取消收藏", favouriteTitle(reader));
		ViewPager columns = pager(controller.get());
		columns.setCurrentItem(columns.getAdapter().getCount() - 1);
		ListView favourites = list(controller.get());
		assertEquals(1, items(favourites));
		assertEquals("原油震荡 第32期要闻", title(favourites, 0));

		toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
		assertEquals("收藏", favouriteTitle(reader));
		controller.pause().resume();
		// After the favourite is removed, pause then resume rebuilds the favourites list as empty.
		assertEquals(0, items(list(controller.get())));
	}

	@Test
	public void foreignExchangeRowOpensItsOwnArticleWithTheColumnsAd() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.fx678.finance.ad", 0).edit()
				.putString("keyADVERT_NEWS_WAI_HUI_DETAIL", "ADVERT_NEWS_WAI_HUI_DETAIL")
				.putString("image_urlADVERT_NEWS_WAI_HUI_DETAIL", "http://data.example/img/ad.png").commit();
		ActivityController<M1010_NewsA> controller = openFromHome();
		// Pager page 2 is the 外汇 column in the default tab order.
		pager(controller.get()).setCurrentItem(2);
		ListView list = list(controller.get());
		idleUntil(() -> items(list) == 3);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		NewsDetailViewFA reader = Robolectric.buildActivity(NewsDetailViewFA.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
		assertTrue(fetch(loaded(reader, "10060")).contains("<h3>日元跌至三个月低点</h3>"));
		// The article's ad slot loads the image URL from the ad preferences into its own WebView.
		assertTrue(reader.findViewById(R.id.adWebView).isShown());
		assertEquals("http://data.example/img/ad.png", shadowOf((WebView) reader.findViewById(R.id.adWebView)).getLastLoadedUrl());

		// the page's confirm, closed with Back, answers the page as cancel
		WebView page = (WebView) reader.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.webview);
		// The JsResult is built with no receiver. The shadow records whether confirm or cancel was
		// called.
		JsResult result = new JsResult(null);
		shadowOf(page).getWebChromeClient().onJsConfirm(page, page.getUrl(), "加入自选？", result);
		// Cancelling the dialog stands for Back. The page's confirm must then answer as cancelled.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(result).wasCancelled());
	}

	private static String tabs(M1010_NewsA news) {
		shadowOf(Looper.getMainLooper()).idle();
		// The tab strip's first child holds one TextView per tab, in tab order.
		ViewGroup strip = (ViewGroup) ((ViewGroup) news.findViewById(R.id.sliding_tabs)).getChildAt(0);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < strip.getChildCount(); i++)
			titles.append(((TextView) strip.getChildAt(i)).getText()).append(' ');
		return titles.toString().trim();
	}

	/** A touch on the drag handle's side of the row. */
	private static void touch(ListView list, int action, View row) {
		// x is 10 px inside the list's right edge, where the drag handle is, and y is the row's
		// vertical middle.
		MotionEvent event = MotionEvent.obtain(0, 0, action, list.getWidth() - 10, row.getTop() + row.getHeight() / 2f, 0);
		list.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void settingsUncheckAndDragColumnsThenTabsAreRebuilt() throws Exception {
		ActivityController<M1010_NewsA> controller = openFromHome();
		assertEquals("要闻 直播 外汇 金银 商品 股市 债市 美联储 央行 美国 中国 欧洲 美洲 亚洲 收藏", tabs(controller.get()));
		// The news activity is stopped so that restarting it later rebuilds its tabs from the new
		// settings.
		controller.pause().stop();
		ActivityController<MultipleChoiceA> settingsController = Robolectric.buildActivity(MultipleChoiceA.class).setup();
		MultipleChoiceA settings = settingsController.get();
		ListView list = settings.getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Clicking row 0 leaves it checked, and clicking row 1 unchecks it. Row 1, 直播, therefore
		// drops out of the tabs.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(list.isItemChecked(0));
		assertFalse(list.isItemChecked(1));
		// drag 金银 by its handle onto 外汇's row
		touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(3));
		// Row 3 (金银) is dragged onto row 2 (外汇), which swaps their order.
		touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(2));
		touch(list, MotionEvent.ACTION_UP, list.getChildAt(2));
		settingsController.pause().stop().destroy();
		controller.restart().resume();
		// The rebuilt tabs lack 直播 and show 金银 before 外汇.
		assertEquals("要闻 金银 外汇 商品 股市 债市 美联储 央行 美国 中国 欧洲 美洲 亚洲 收藏", tabs(controller.get()));
	}
}
