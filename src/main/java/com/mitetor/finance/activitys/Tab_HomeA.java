/*
 * Hosts the home tab: a fragment tab pager with dot indicators, a looping banner carousel cached
 * in SharedPreferences, and a grid of buttons that open in-app web pages, other activities or tabs
 * of MainA. onCreate binds the views first. It then either shows the guide image and sends message
 * 11 to the handler when no banner is cached, or rebuilds the carousel from the cache.
 * fetchBanners queues a Volley POST after resetting fetchedBanners, and saveBanners persists that
 * list and rebuilds the carousel from it. The four banner lists are parallel and share one index.
 * The carousel has one padding page at each end, so a page position is one more than its list
 * index.
 */
package com.mitetor.finance.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitetor.finance.R;
import com.mitetor.finance.m1006.view.M1006FA;
import com.mitetor.finance.m1010.ui.M1010_NewsA;
import com.mitetor.finance.model.RecordDetail;
import com.mitetor.finance.pager.BannerItemCallback;
import com.mitetor.finance.pager.BannerPagerAdapter;
import com.mitetor.finance.pager.QuoteTabPagerAdapter;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.TextRecord;
import com.mitetor.finance.util.TranslateUtils;

import java.util.ArrayList;
import java.util.List;

public class Tab_HomeA extends FragmentActivity implements BannerItemCallback {
	/**
	 * Fixed white dots whose centres are placed at 40%, 50% and 60% of the screen width by
	 * initIndicators.
	 */
	private ImageView indicatorA, indicatorB, indicatorC; // 位于中间的小圆点
	// 定义ViewPager对象
	private ViewPager tabPager;

	// 定义ViewPager适配器
	private QuoteTabPagerAdapter pagerAdapter;

	// 分别为四个Tab建立Layout布局对象
	private LinearLayout dotContainer1; // 可以动的小圆点
	private LinearLayout dotContainer2, dotContainer3, dotContainer4;
	// 动画图片偏移量
	int animOffset;
	// 动画图片宽度
	int iconWidth;
	/**
	 * Blue dot that starts over indicatorA, at the 40% position.
	 */
	ImageView indicatorMoving;
	DisplayMetrics displayMetrics;
	
	static private boolean enabled = true;
	/**
	 * Starts at 1 because banner page 0 is a padding page and setupBannerPager opens on page 1.
	 */
	int currentPage = 1;
	/**
	 * Posted 3000 ms after onResume and removed in onPause, so auto-scroll only runs while the tab
	 * is in the foreground.
	 */
	Runnable autoScrollTask = new TabHomeAutoScrollTask(this);
	NetworkService fetcher = new NetworkService();
	/**
	 * bannerSrcs, bannerHrefs, bannerTitles and bannerTargets always have equal sizes, because
	 * each is built in the same loop.
	 */
	List<String> bannerSrcs;
	List<ImageView> dotViews;
	List<ImageView> bannerViews;
	List<RecordDetail> items;
	List<TextRecord> fetchedBanners;

	//保存和读取本地轮播图
	public SharedPreferences bannerPrefs;
	/**
	 * Shared by saveBanners for every write; the writes only take effect at its commit().
	 */
	SharedPreferences.Editor bannerEditor;
	
	private List<String> bannerHrefs;
	private List<String> bannerTitles;
	private List<String> bannerTargets;
	ViewPager bannerPager;
	private LinearLayout bannerDotLayout;
	/** 是否曾经调用onResume() 方法 */
	boolean resumed;
	private Intent intent = new Intent();
	Handler handler = new TabHomeHandler(this);
	/**
	 * Attached to the banner pager in setupBannerPager; it is not used on the tab pager.
	 */
	android.support.v4.view.ViewPager.OnPageChangeListener pageListener = new TabHomeBannerPageListener(this);
	ViewPager auxPager;
	boolean bannerReady = false;
	boolean dotsReady = false;
	boolean loaded = false;

	@Override
	protected void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
		// Sends message 2 to the handler 500 ms after every start, not only the first.
		handler.sendEmptyMessageDelayed(2, 500);
	}

	@Override
	protected void onResume() {
		handler.postDelayed(autoScrollTask, 3000);
		resumed = true;
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b07_adviser);
		
		guideImage = (ImageView) findViewById(R.id.activity_guide_image);
		// The pagers and dot views are bound here, before the cached banners load.
		// loadBannersFromPrefs reaches setupBannerPager, which needs bannerPager and
		// bannerDotLayout to be non-null.
		setupTabPager();
		initIndicators();
		bindBannerViews();
		bannerPrefs = getSharedPreferences("topbannerdata", Context.MODE_PRIVATE);
		// The "top" key is "0" until the first onCreate finishes, then "1" for every later launch.
		top_first = getSharedPreferences("top_fist", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		bannerEditor = bannerPrefs.edit();
		tfEditor = top_first.edit();
		// A missing "src0" returns the sentinel default, which means no banner has ever been
		// saved.
		String test = bannerPrefs.getString("src0", "Topbanner4null");
		if (test.equals("Topbanner4null")){

			guideImage.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(11);
		}else {
			if (top_first.getString("top", "0").equals("0")) {
				// On a first launch that already has cached banners, the guide stays visible and
				// message 10 is sent after 20 s; on later launches it is hidden at once.
				handler.sendEmptyMessageDelayed(10, 20000);
			}else {
				guideImage.setVisibility(View.GONE);
			}
			loadBannersFromPrefs();
		}
		
		// The flag is set only after the checks above, so this onCreate still sees "0" on a first
		// launch.
		if (top_first.getString("top", "0").equals("0")) {
			tfEditor.putString("top", "1");
			tfEditor.commit();
		}
	}
	

	private void loadBannersFromPrefs() {
		// Falls back to 2 entries when no size was stored. Example: a stored size of 3 reads the
		// keys src0..src2, href0..href2 and so on.
		int size = bannerPrefs.getInt("topbanner_size", 2);
		bannerSrcs = new ArrayList<String>();
		bannerHrefs = new ArrayList<String>();
		bannerTitles = new ArrayList<String>();
		bannerTargets = new ArrayList<String>();

		for (int i = 0; i < size; i++){
			// Missing keys become "". onItemClick ignores an empty href, so such a banner does
			// nothing when tapped.
			bannerSrcs.add(bannerPrefs.getString("src" + i, ""));
			bannerHrefs.add(bannerPrefs.getString("href" + i, ""));
			bannerTitles.add(bannerPrefs.getString("title" + i, ""));
			bannerTargets.add(bannerPrefs.getString("target" + i, ""));
		}
		setupBannerPager();
	}

	final void saveBanners() {
		// Fresh lists are used so the carousel shows only the fetched entries. Keys above the new
		// size stay in the file, but the stored size stops them from being read.
		bannerSrcs = new ArrayList<String>();
		bannerTitles = new ArrayList<String>();
		bannerHrefs = new ArrayList<String>();
		bannerTargets = new ArrayList<String>();
		bannerEditor.putInt("topbanner_size", fetchedBanners.size());

		for (int i = 0; i < fetchedBanners.size(); i++) {
			bannerEditor.putString("src" + i, fetchedBanners.get(i).getSrc());
			bannerEditor.putString("href" + i, fetchedBanners.get(i).getHref());
			bannerEditor.putString("title" + i, fetchedBanners.get(i).getTitle());
			bannerEditor.putString("target" + i, fetchedBanners.get(i).getTarget());
			bannerSrcs.add(fetchedBanners.get(i).getSrc());
			bannerHrefs.add(fetchedBanners.get(i).getHref());
			bannerTitles.add(fetchedBanners.get(i).getTitle());
			bannerTargets.add(fetchedBanners.get(i).getTarget());
		}
		bannerEditor.commit();
		setupBannerPager();
	}
	private void bindBannerViews() {
		bannerPager = (ViewPager) findViewById(R.id.adv_pager);
		bannerDotLayout = (LinearLayout) findViewById(R.id.adv_dots);
	}

	/**
	 * Builds bannerSrcs.size()+2 full-size FIT_XY image views plus one dot per banner. Example: 3
	 * banners give pages 0..4, and pages 1..3 show banners 0..2. No image is loaded here; the
	 * views and this activity as the click callback go to BannerPagerAdapter.
	 */
	public void setupBannerPager() {
		bannerViews = new ArrayList<ImageView>();

		// 首尾各多一页，用于循环滚动
		for (int i = 0; i < bannerSrcs.size() + 2; i++) {
			ImageView img = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			img.setLayoutParams(layoutParams);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			bannerViews.add(img);
		}

		// 横向放置点状，指示页面位置
		dotViews = new ArrayList<ImageView>();
		for (int i = 0; i < bannerSrcs.size(); i++) {
			ImageView v = new ImageView(this);
			// The tag is the banner's list index as a string, so a dot can be matched to its
			// banner.
			v.setTag("" + i);
			v.setBackgroundResource(R.drawable.dot_white);
			v.setAdjustViewBounds(true);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 30;
			v.setLayoutParams(layoutParams);

			bannerDotLayout.addView(v);
			dotViews.add(v);
		}
		bannerPager.setAdapter(new BannerPagerAdapter(bannerViews, this));
		// Keeps two pages on each side alive, so the padding pages next to the current page stay
		// built.
		bannerPager.setOffscreenPageLimit(2);
		bannerPager.setOnPageChangeListener(pageListener);
		// Opens on the first real banner instead of the leading padding page.
		bannerPager.setCurrentItem(1);
	}

	@Override
	public void onItemClick(int pos) {
		// Converts the page position to a list index: page 1 becomes index 0.
		pos = pos - 1;
		// A "_self" target opens the link in WebView_base and "_blank" hands it to an external
		// VIEW intent. An empty href, "#" or any other target does nothing.
		if (!this.bannerHrefs.get(pos).equals("") && !this.bannerHrefs.get(pos).equals("#")
				&& this.bannerTargets.get(pos).equals("_self")) {
			openWebPage(this.bannerHrefs.get(pos), this.bannerTitles.get(pos));
		} else if (!this.bannerHrefs.get(pos).equals("") && !this.bannerHrefs.get(pos).equals("#")
				&& this.bannerTargets.get(pos).equals("_blank")) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(this.bannerHrefs.get(pos)));
			startActivity(intent);
		}
	}

	public synchronized void onBannerIdle() {
	}
	public void fetchBanners(String url, Context c) {
		// A new request queue is created on each call, and the request is sent as a POST.
		com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(c);
		fetchedBanners = new ArrayList<TextRecord>();

		queue.add(new TabHomeAdRequest(this, com.android.volley.Request.Method.POST, url, new TabHomeFrameResponseListener(this),
				new TabHomeErrorListener(this)));

	}

	ImageView guideImage;
	public SharedPreferences top_first;
	SharedPreferences.Editor tfEditor;

	private void initIndicators() {
		// 获得对应的布局文件对象
		dotContainer1 = (LinearLayout) findViewById(R.id.dotContainer_header);
		dotContainer2 = (LinearLayout) findViewById(R.id.dotContainer1);
		dotContainer3 = (LinearLayout) findViewById(R.id.dotContainer2);
		dotContainer4 = (LinearLayout) findViewById(R.id.dotContainer3);

		indicatorMoving = new ImageView(this); // 创建第一个Tab的图标
		indicatorA = new ImageView(this); // 创建第二个Tab的图标
		indicatorB = new ImageView(this); // 创建第三个Tab的图标
		indicatorC = new ImageView(this); // 创建第四个Tab的图标

		indicatorMoving.setImageResource(R.drawable.dot_blue); // 设置第一个Tab的背景
		indicatorA.setImageResource(R.drawable.dot_white); // 设置第二个Tab的背景
		indicatorB.setImageResource(R.drawable.dot_white); // 设置第三个Tab的背景
		indicatorC.setImageResource(R.drawable.dot_white); // 设置第四个Tab的背景

		// 获取图片宽度
		iconWidth = BitmapFactory.decodeResource(getResources(), R.drawable.dot_blue).getWidth();
		// 获取分辨率宽度
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Each offset is -iconWidth/2 + width*k/10. Example: a 1080 px screen and a 20 px dot give
		// -10 + 432 = 422 px for the 40% dots. animOffset keeps the value slideView returns for
		// the moving dot.
		animOffset = TranslateUtils.slideView(indicatorMoving,
				-iconWidth / 2 + displayMetrics.widthPixels * 4 / 10,
				-iconWidth / 2 + displayMetrics.widthPixels * 4 / 10, 0, 0);
		TranslateUtils.slideView(indicatorA,
				-iconWidth / 2 + displayMetrics.widthPixels * 4 / 10,
				-iconWidth / 2 + displayMetrics.widthPixels * 4 / 10, 0, 0);
		TranslateUtils.slideView(indicatorB,
				-iconWidth / 2 + displayMetrics.widthPixels * 5 / 10,
				-iconWidth / 2 + displayMetrics.widthPixels * 5 / 10, 0, 0);
		TranslateUtils.slideView(indicatorC,
				-iconWidth / 2 + displayMetrics.widthPixels * 6 / 10,
				-iconWidth / 2 + displayMetrics.widthPixels * 6 / 10, 0, 0);
		dotContainer2.addView(indicatorA); // 将第二个Tab图标添加到Tab布局中
		dotContainer4.addView(indicatorC);

		// 添加一个默认的小圆点
		dotContainer1.addView(indicatorMoving);
	}

	final void setupTabPager() {
		// 从layout资源文件中加载ViewPager
		tabPager = (ViewPager) findViewById(R.id.pager);
		// 初始化ViewPager适配器
		pagerAdapter = new QuoteTabPagerAdapter(getSupportFragmentManager());

		tabPager.setAdapter(pagerAdapter);
		// The tab pager starts on page 0, and its scroll listener receives this activity.
		tabPager.setCurrentItem(0);
		tabPager.setOnPageChangeListener(new TabHomePageScrollListener(this));

	}

	/**
	 * Maps button ids to destinations: static MainA tab selectors, new activities, or titled
	 * in-app web pages through openWebPage.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a07_mini_btn_menu:
			openMainMenu();
			break;
		case R.id.b07_tab0btn01:
			MainA.selectPriceListTab();
			break;
		case R.id.b07_tab0btn02:
			startActivity(new Intent(this, M1006FA.class));
			break;
		case R.id.b07_tab0btn03:
			SharedPreferences data = getSharedPreferences("UserInfo", 10012);
			String uid = data.getString("uid", "");
			// With no stored uid the user is sent to LoginActivity with requestCode extra 10;
			// otherwise the page URL is built from the uid.
			if (uid == null || uid.equals("")) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("requestCode", 10);
				startActivity(intent);
				
			} else {
				openWebPage("http://www.app-portal.example/24kjiepan/windex/"+uid+".html", "喊单直播");
			}
			break;
		case R.id.b07_tab0btn04:
			openWebPage("http://www.app-portal.example/index.php?m=wap&a=lyx", "两仪线");
			break;
		case R.id.b07_tab0btn05:
			openWebPage("http://www.app-portal.example/index.php?m=wap&a=mnjy", "模拟交易");
			break;
		case R.id.b07_mini_btn_mat:
			MainA.selectAccountOpeningTab();
			break;
		case R.id.b08_tab0_btn01:
			openWebPage("http://www.app-portal.example/index.php?m=wap&a=listjync&typeid=17", "交易内参");
			break;
		case R.id.b08_tab0_btn02:
			openWebPage("http://www.app-portal.example/index.php?m=wap&a=listjpyb&typeid=6", "金牌研报");
			break;
		case R.id.b08_tab0_btn03:
			openWebPage("http://www.app-portal.example/index.php?m=wap&a=tzbd", "投资宝典");
			break;
		case R.id.b08_tab0_btn04:
			openWebPage("http://www.app-portal.example/index.php?m=wap&a=ylzc", "压力支撑");
			break;
		case R.id.b08_tab1_btn01:
			openWebPage("http://www.app-portal.example/index.php?m=wap&a=hjfg", "黄金分割");
			break;
		case R.id.b08_mini_btn_kaifu:
			MainA.selectKaiFuTab();
			break;
		case R.id.b08_tab2_btn01:// 消息
			startActivity(new Intent(this, MessageBoxFA.class));
			break;
		case R.id.b08_tab2_btn02:// 客户服务
			openWebPage("http://www.app-portal.example/index.php?m=wap&a=gywm", "客户服务");
			break;
		case R.id.b08_tab2_btn03:
			openWebPage("http://www.app-portal.example/index.php?m=wap&a=fxts", "风险提示");
			break;
		case R.id.b08_tab2_btn04:
			rateApp();
			break;
		case R.id.b08_tab2_btn05:
			openWebPage("http://www.app-portal.example/index.php?m=wap&a=gywma", "关于我们");
			break;
		case R.id.a07_header_btn_forum:
			startActivity(new Intent(this, M1010_NewsA.class));
			break;
		}
	}

	private void openMainMenu() {

		MainA.selectKaiFuTab();
	}

	/**
	 * WebView_base reads the page from the "web_url" extra and its title from "web_title".
	 */
	private void openWebPage(String url, String title) {
		Intent intent = new Intent(this, WebView_base.class);
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", title);
		startActivity(intent);
	}

	private void rateApp() {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse("market://details?id=com.mitetor.finance"));
		try {
			startActivity(intent);
		} catch (Exception e) {// 这时可能是用户的手机中没有安装应用商店
		}
	}

	@Override
	public void onBackPressed() {

		// Back is passed to the hosting parent activity instead of finishing this tab.
		getParent().onBackPressed();

		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	
	@Override
	protected void onPause() {
		handler.removeCallbacks(autoScrollTask);
		super.onPause();
	}


	/**
	 * Returns false for a null context or when there is no active network; otherwise it returns
	 * the active network's isAvailable().
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			// 获取ConnectivityManager 对象
			NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

}
