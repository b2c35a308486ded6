/*
 * Opens the web-page screens, the push landing screen and the about screens in Robolectric, and
 * checks which URL each WebView loads, how page alerts and confirms turn into dialogs, and which
 * Intents buttons and downloads start. Page dialogs are sent straight into each WebView's chrome
 * client and answered through the newest AlertDialog, which ShadowAlertDialog records. The upgrade
 * and partner-app tests change the stub server's version feed, the connectivity state or the
 * package manager before any screen acts on them. The stub feed is written back in a finally
 * block.
 */
package com.mitetor.finance.activitys;

import static com.mitetor.finance.AppTestRunner.fetch;
import static com.mitetor.finance.AppTestRunner.idleUntil;
import static com.mitetor.finance.activitys.HomeTabsTest.idle;
import static com.mitetor.finance.activitys.HomeTabsTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.m1011.ui.AboutA;
import com.mitetor.finance.util.WebPageLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

@RunWith(AppTestRunner.class)
public class WebScreensTest {
	/**
	 * The page URL every web screen test loads; the chrome-client calls also pass it as the page
	 * origin.
	 */
	private static final String PAGE = "http://www.app-portal.example/index.php?m=wap&a=lyx";

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String loaded(Activity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** A page alert and a page confirm left with Back cancel their result (confirm() gives false). */
	static void backSettlesPageDialogs(WebView web) {
		// JsResult is built with a null receiver, so only the shadow's cancelled flag records how
		// each dialog was left.
		JsResult alert = new JsResult(null), confirm = new JsResult(null);
		shadowOf(web).getWebChromeClient().onJsAlert(web, PAGE, "已提交", alert);
		dialog().onBackPressed();
		shadowOf(web).getWebChromeClient().onJsConfirm(web, PAGE, "确定提交？", confirm);
		dialog().onBackPressed();
		// Lets the looper run so the dialogs' cancel handling has reached the JsResults before
		// they are checked.
		idle(0);
		assertTrue(shadowOf(alert).wasCancelled());
		assertTrue(shadowOf(confirm).wasCancelled());
	}

	@Test
	public void webViewerLoadsPageConfirmsWalksBackAndHandsDownloads() {
		WebView_base base = start(WebView_base.class, new Intent().putExtra("web_url", PAGE).putExtra("web_title", "两仪线"));
		WebView web = (WebView) base.findViewById(R.id.webview);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		boolean[] answer = { false };
		// The receiver writes the confirm's result into the one-element array, so the lambda can
		// report it back to the test.
		shadowOf(web).getWebChromeClient().onJsConfirm(web, PAGE, "确定提交？", new JsResult(result -> answer[0] = result.getResult()));
		assertEquals("确定提交？", shadowOf(dialog()).getMessage().toString());
		opened(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(answer[0]);
		backSettlesPageDialogs(web);
		// Only once the WebView reports it can go back does Back step back in history, with
		// exactly one goBack call, and onKeyDown returns true.
		shadowOf(web).setCanGoBack(true);
		assertTrue(base.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// A download of an .apk must start an activity whose data is the download URL.
		shadowOf(web).getDownloadListener().onDownloadStart("http://www.app-portal.example/a.apk", "", "", "", 1);
		assertEquals("http://www.app-portal.example/a.apk", shadowOf(base).getNextStartedActivity().getDataString());
		// Opening a page through WebPageLauncher must start WebView_baseA with the same URL, which
		// the launched screen's WebView then loads.
		new WebPageLauncher().openWebPage(base, PAGE, "两仪线");
		WebView_baseA launched = start(WebView_baseA.class, shadowOf(base).getNextStartedActivity());
		idle(0);
		assertEquals(PAGE, loaded(launched, R.id.webview));
		backSettlesPageDialogs((WebView) launched.findViewById(R.id.webview));
		backSettlesPageDialogs((WebView) start(WebView_base2.class, new Intent().putExtra("web_url", PAGE)).findViewById(R.id.webview));
		// From here on a started Intent that no activity handles is not recorded, so the assertion
		// requires the PDF download to leave no started activity.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(web).getDownloadListener().onDownloadStart("http://www.app-portal.example/a.pdf", "", "", "application/pdf", 1);
		assertNull(shadowOf(base).getNextStartedActivity());
	}

	@Test
	public void pushLandingOpensNewsReaderAndPushedPage() {
		PushNewsFA landing = start(PushNewsFA.class, new Intent().putExtra("come4", "push").putExtra("news_title", "金价大涨"));
		// The news reader gets the id and title as one-element array lists, the same shape a list
		// of articles would use.
		landing.openNewsDetail("4711", landing.newsTitle, landing.newsTime, "");
		Intent reader = shadowOf(landing).getNextStartedActivity();
		assertEquals(com.mitetor.finance.m1010.ui.NewsDetailViewFA.class.getName(), reader.getComponent().getClassName());
		assertEquals("[4711]", reader.getStringArrayListExtra("newsData_ids").toString());
		assertEquals("[金价大涨]", reader.getStringArrayListExtra("newsData_titles").toString());
		// WebViewXG takes its URL from this static field instead of the Intent, so the field has
		// to be set before the screen is built.
		WebViewXG.url = PAGE;
		WebViewXG pushed = start(WebViewXG.class, new Intent());
		assertEquals(PAGE, loaded(pushed, R.id.webview));
		backSettlesPageDialogs((WebView) pushed.findViewById(R.id.webview));
	}

	@Test
	public void flashNewsLandingClosesAfterItsSlideOut() {
		PushNewsFA landing = start(PushNewsFA.class, new Intent().putExtra("come4", "freshnews"));
		// Home starts a slide-out instead of finishing at once; the screen finishes only after the
		// 500 ms idle.
		landing.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertFalse(landing.isFinishing());
		idle(500);
		assertTrue(landing.isFinishing());
	}

	@Test
	public void upgradeOnRequestLinksStoredVersion() throws Exception {
		StubServer server = StubServer.start();
		List<String[]> versions = server.rows("versions.tsv");
		// Adds version 1.0.3 to a copy of the stored list, so an upgrade offer with its download
		// link is expected.
		List<String[]> newer = new ArrayList<String[]>(versions);
		newer.add(new String[] { "1.0.3", "http://m.example/download/FinanceApp_1.0.3.apk" });
		server.writeRows("versions.tsv", newer);
		try {
			for (Activity about : new Activity[] { start(AboutView.class, new Intent()), start(AboutA.class, new Intent()) }) {
				// Clears the recorded dialogs so the wait below ends on this screen's upgrade
				// dialog, not the one the previous screen left.
				ShadowAlertDialog.reset();
				about.findViewById(about instanceof AboutA ? R.id.m1011_about_chekcupgrade_btn : R.id.checkUpdate).performClick();
				idleUntil(() -> dialog() != null);
				assertEquals("http://m.example/download/FinanceApp_1.0.3.apk", opened(dialog().getButton(AlertDialog.BUTTON_POSITIVE)).getDataString());
			}
		} finally {
			server.writeRows("versions.tsv", versions);
		}
	}

	@Test
	public void offlineUpgradeCheckSaysSo() {
		// With no active network, AboutView shows a dialog and AboutA a toast, both without any
		// idling.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start(AboutView.class, new Intent()).findViewById(R.id.checkUpdate).performClick();
		assertEquals("无法检查更新,请检查网络连接", shadowOf(dialog()).getMessage().toString());
		start(AboutA.class, new Intent()).findViewById(R.id.m1011_about_chekcupgrade_btn).performClick();
		assertEquals("无法更新,请检查网络连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOpensFeatureIntroAndTerms() {
		AboutView about = start(AboutView.class, new Intent());
		// Each about entry must open its own web screen, and each of those screens loads a fixed
		// URL into a WebView with its own id.
		assertEquals("http://m.company.example/intro/", loaded(start(FunctionIntroductionView.class, opened(about.findViewById(R.id.main_menu_gnxs))), R.id.web_view));
		assertEquals("http://m.gold-service.example/agreement/", loaded(start(ServiceClauseView.class, opened(about.findViewById(R.id.main_kehufuwuxieyi_wrap))), R.id.weView));
		assertEquals("http://www.site-one.example", opened(start(AboutA.class, new Intent()).findViewById(R.id.m1011_about_website_btn)).getDataString());
	}

	@Test
	public void partnerAppOpensItsDownloadPageOrTheInstalledApp() throws Exception {
		AnaltstsWebView partners = start(AnaltstsWebView.class, new Intent());
		// The partner download button opens a web screen and hands over the page URL in the
		// web_url extra; the stub server must serve that page.
		String download = opened(partners.findViewById(R.id.tmbs_btn)).getStringExtra("web_url");
		assertEquals("http://url.partner.example/?linkid=40", download);
		assertTrue(fetch(download).contains("合作交易应用的下载页。"));
		// Installs the package and adds a launcher activity with a MAIN/LAUNCHER filter, so the
		// second button resolves to that component instead of a download page.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.muchinfo.dtyl";
		shadowOf(partners.getPackageManager()).installPackage(installed);
		ComponentName launcher = new ComponentName("com.muchinfo.dtyl", "com.muchinfo.dtyl.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(partners.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(partners.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		assertEquals(launcher, opened(partners.findViewById(R.id.dtyl_btn)).getComponent());
	}
}
