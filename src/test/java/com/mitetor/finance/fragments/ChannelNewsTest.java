/*
 * Drives the news tab's channel drawer, its paged article lists, the article reader and the
 * saved-article list in Robolectric. Favourites are written and read through FavoriteStore, keyed
 * by the article URL prefix plus the id, which is the key the reader's favourite button and the
 * saved list use. Pager pages are found by the tag FragmentPagerAdapter gives them, and a test
 * waits for a view to change visibility before it treats a page as loaded. Each test sets up its
 * own favourites and opens fresh activities, so a test's order of steps matters only within that
 * test.
 */
package com.mitetor.finance.fragments;

import static com.mitetor.finance.AppTestRunner.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.activitys.KeepDetailViewFA;
import com.mitetor.finance.activitys.NewsDetailViewFA;
import com.mitetor.finance.activitys.Tab_NewsA;
import com.mitetor.finance.database.FavoriteStore;
import com.mitetor.finance.model.SeriesRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ChannelNewsTest {
	/**
	 * The prefix is joined to an article id to form the favourite key and the news_id value in
	 * shared text.
	 */
	private static final String ARTICLE = "http://tool.fx678.com/mob/source/news.asp?id=";

	private static void pickChannel(Tab_NewsA news, int group, int child) {
		ExpandableListView drawer = (ExpandableListView) news.findViewById(R.id.drawer_list);
		// Turns the packed group and child into a flat list position, since performItemClick
		// expects the flat index.
		int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		drawer.performItemClick(null, flat, 0);
		// Commits the channel's fragment transaction at once, so the new fragment's views exist
		// when the caller looks them up.
		news.getSupportFragmentManager().executePendingTransactions();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static <T> T page(FragmentActivity activity, int pagerId, int position) {
		// Unchecked cast: the caller's declared type decides T, so asking for the wrong fragment
		// type fails only where the result is used.
		return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
	}

	private static NewsLinkFragment openArticle(Intent intent) throws Exception {
		NewsDetailViewFA detail = Robolectric.buildActivity(NewsDetailViewFA.class, intent).setup().get();
		// The page index is read back from the Intent's "position" string, so the fragment
		// returned is the one the reader opens on.
		NewsLinkFragment article = page(detail, R.id.news_detail_viewpager, Integer.parseInt(intent.getStringExtra("position")));
		// The favourite button turning visible is the sign that the article has finished loading.
		idleUntil(() -> article.favoriteButton.getVisibility() == View.VISIBLE);
		return article;
	}

	private static Intent articles(String position, String... ids) {
		return new Intent().putStringArrayListExtra("link", new ArrayList<>(Arrays.asList(ids))).putExtra("position", position);
	}

	private static void saveFavorite(String id, String title, String content) {
		SeriesRow row = new SeriesRow();
		row.setLabel(ARTICLE + id);
		row.setUnit(title);
		// The value, source, remark and updated fields are filled with fixed test text; only the
		// label decides whether the item counts as a favourite.
		row.setValue("Sat, 01 Aug 2026 07:00:00 GMT");
		row.setSource(content);
		row.setRemark("示例金评");
		row.setUpdated("新闻");
		FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication());
		store.addFavorite(row);
		store.close();
	}

	private static boolean isFavorite(String id) {
		FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication());
		boolean saved = store.isFavorite(ARTICLE + id);
		store.close();
		return saved;
	}

	@Test
	public void drawerChannelPagesOfTwentyAndRowOpensArticle() throws Exception {
		Tab_NewsA news = Robolectric.buildActivity(Tab_NewsA.class).setup().get();
		ExpandableListAdapter channels = ((ExpandableListView) news.findViewById(R.id.drawer_list)).getExpandableListAdapter();
		assertEquals(4, channels.getGroupCount());
		assertEquals(4, channels.getChildrenCount(3));
		assertEquals("银行", text(channels.getGroupView(3, true, null, null), R.id.newsChannelLabel));
		assertEquals("我的收藏", channels.getChild(3, 3));

		// the first channel opens at start: 20 of its 25 items, the footer row loads page 2
		ListView list = (ListView) news.findViewById(R.id.news_listview);
		// The 21 rows are 20 items plus the footer; item 0 is number 25, so the list runs newest
		// first.
		idleUntil(() -> list.getAdapter().getCount() == 21);
		assertEquals("要闻速递第25条", ((Map) list.getAdapter().getItem(0)).get("newsTypeHead"));
		assertEquals("2026-08-01 17:50:00", ((Map) list.getAdapter().getItem(0)).get("newsTypeTime"));
		list.performItemClick(null, 20, 0);
		// After page 2 the list has 26 rows, i.e. all 25 items plus the footer, and item 24 is
		// number 1.
		idleUntil(() -> list.getAdapter().getCount() == 26);
		assertEquals("要闻速递第1条", ((Map) list.getAdapter().getItem(24)).get("newsTypeHead"));

		pickChannel(news, 1, 1);
		assertEquals("黄金评论", text(news.getWindow().getDecorView(), R.id.news_title));
		ListView gold = (ListView) news.findViewById(R.id.news_listview);
		idleUntil(() -> gold.getAdapter().getCount() == 3);
		gold.performItemClick(null, 0, 0);
		Intent opened = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsDetailViewFA.class.getName(), opened.getComponent().getClassName());
		// Clicking row 0 passes the channel's article ids, in list order, as the link extra.
		assertEquals(Arrays.asList("6002", "6001"), opened.getStringArrayListExtra("link"));

		NewsLinkFragment article = openArticle(opened);
		assertEquals("金价站稳高位", text(article.getView(), R.id.title));
		assertEquals("金价在亚市站稳高位。", text(article.getView(), R.id.content).trim());

		// Saving shows the "已收藏" label and writes the article under its URL key.
		article.favoriteButton.performClick();
		assertEquals("已收藏", text(article.getView(), R.id.textCollect));
		assertTrue(isFavorite("6002"));

		article.getView().findViewById(R.id.buttonShare).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.share_rl).performClick();
		Intent chooser = shadowOf((Activity) article.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser wraps a share Intent whose text carries the article URL as the news_id
		// parameter, followed by '&'.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("news_id=" + ARTICLE + "6002&"));
	}

	@Test
	public void savedListOpensOfflineReaderAndDeletes() throws Exception {
		saveFavorite("6001", "黄金早评", "<p>存下的正文</p>");
		saveFavorite("5025", "要闻速递第25条", "<p>第二条</p>");
		Tab_NewsA news = Robolectric.buildActivity(Tab_NewsA.class).setup().get();
		pickChannel(news, 3, 3);
		assertEquals("我的收藏", text(news.getWindow().getDecorView(), R.id.news_title));
		KeepListFragment saved = (KeepListFragment) news.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		ListView list = (ListView) saved.getView();
		// Two saves give two rows, and the item saved later comes first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("要闻速递第25条", text(list.getAdapter().getView(0, null, list), R.id.fragment_ContentTab_V_head));

		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(news).getNextStartedActivity();
		assertEquals(KeepDetailViewFA.class.getName(), opened.getComponent().getClassName());
		KeepDetailViewFA reader = Robolectric.buildActivity(KeepDetailViewFA.class, opened).setup().get();
		NewsDetailFragment item = page(reader, R.id.pager, 1);
		// The detail page's progress bar turning GONE marks the saved content as shown; the HTML
		// tags of the stored body do not appear in the content text.
		idleUntil(() -> item.progressBar.getVisibility() == View.GONE);
		assertEquals("黄金早评", text(item.getView(), R.id.title));
		assertEquals("存下的正文", text(item.getView(), R.id.content).trim());
		assertEquals("已收藏", text(item.getView(), R.id.textCollect));

		// The menu item gives position 0 through its menu info, so the first row is deleted from
		// both the list and the store.
		saved.onContextItemSelected(new RoboMenuItem(0) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
			}
		});
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(isFavorite("5025"));
		// A second item with id 1 and no menu info leaves the list and the store empty.
		saved.onContextItemSelected(new RoboMenuItem(1));
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(isFavorite("6001"));
	}

	@Test
	public void savedArticleUnsavesAndMissingArticleLeavesPageEmpty() throws Exception {
		saveFavorite("6001", "黄金早评", "<p>存下的正文</p>");
		// Position "1" opens 6001, which is saved, so the button starts in its saved state and a
		// click removes it with a toast.
		NewsLinkFragment article = openArticle(articles("1", "6002", "6001"));
		assertEquals("已收藏", text(article.getView(), R.id.textCollect));
		article.favoriteButton.performClick();
		assertEquals("取消收藏！", ShadowToast.getTextOfLatestToast());
		assertFalse(isFavorite("6001"));

		// An id the server has no article for leaves newsContent null and the title empty, and
		// still hides the loading view.
		NewsLinkFragment missing = openArticle(articles("0", "9999"));
		assertNull(missing.newsContent);
		assertEquals("", text(missing.getView(), R.id.title));
		assertEquals(View.GONE, missing.loadingView.getVisibility());
	}
}
