/*
 * Hosts a news reader whose side drawer holds an expandable list of channel groups. Picking a
 * child entry maps its group and child index to a feed URL and title, and loadNews swaps a
 * NewsListFragment into the content frame. Each load first turns the URL into a numeric channel
 * code, then refreshAd uses that code to look up an advert in shared preferences and show or hide
 * the ad button. onCreate must run initViews, loadGroups and setupDrawer in that order, because
 * the drawer setup expands one list entry per group and the ad refresh needs adButton and prefs.
 * The selected group and child indices are kept across recreation so the same channel is reopened.
 */
package com.mitetor.finance.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.fragments.KeepListFragment;
import com.mitetor.finance.fragments.NewsListFragment;
import com.mitetor.finance.util.WebPageLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the child and group click listener of its own drawer list, registered in
 * setupDrawer.
 */
public class Tab_NewsA extends ActionBarActivity implements OnChildClickListener,
		OnGroupClickListener {
	boolean initialized = false;
	int[] drawerIcons = { R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4 };

	DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;

	ExpandableListView expandableList;
	ArrayList<String> groups;
	/**
	 * One list of child titles per group, filled in loadGroups in the same order as groups, so
	 * index i here lines up with group i in the drawer.
	 */
	ArrayList<List<String>> children;
	private String[] groupNames;

	/**
	 * onChildSelected indexes these with the same child position as the matching URL array, so
	 * each titles array must be at least as long as any position the drawer can produce for its
	 * group.
	 */
	private String[] newsTitles;
	private String[] commentTitles;
	private String[] investTitles;
	private String[] bankTitles;
	private TextView titleView;
	private Button adButton;
	private SharedPreferences prefs;
	/**
	 * Set by refreshAd from the advert stored for the current channel; adTitle is reset to an
	 * empty string whenever no advert matches.
	 */
	String adUrl, adTitle;
	WebPageLauncher dataHelper;
	/**
	 * Numeric string chosen in loadNews from the feed URL, or "99" for the saved-items page and
	 * for any URL not in the four arrays; refreshAd appends it to form the advert key.
	 */
	String channelCode;
	// saved state
	private boolean fragmentAdded;
	/**
	 * Last drawer indices picked by the user, written in onChildClick and stored by
	 * onSaveInstanceState so onCreate can replay onChildSelected. Both start at 0, so a restore
	 * before any click reopens the first channel of group 0.
	 */
	private int groupPosition;
	private int childPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_news);
		titleView = (TextView) findViewById(R.id.news_title);

		initViews();
		loadGroups();
		setupDrawer();

		// A fresh start opens the first news feed; after recreation the stored flag and indices
		// decide what to reopen instead.
		if (savedInstanceState == null) {
			loadNews(newsUrls[0], "滚动播报");
			fragmentAdded = true;
		} else {
			fragmentAdded = savedInstanceState.getBoolean("onCreateAddFragment");
			// A true "mykeepedstate" flag in the bundle shows the saved-items page instead of
			// replaying a channel; a missing key reads as false.
			if(savedInstanceState.getBoolean("mykeepedstate")){
				showSpecialPage();
			}else{
				groupPosition = savedInstanceState.getInt("current_groupPosition");
				childPosition = savedInstanceState.getInt("current_childPosition");
				onChildSelected(groupPosition, childPosition);
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * The drawer indices and fragment flag are written under the same keys that onCreate reads
	 * back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("current_groupPosition", groupPosition);
		outState.putInt("current_childPosition", childPosition);
		outState.putBoolean("onCreateAddFragment", fragmentAdded);
	}

	/**
	 * The ad button is shown only when prefs hold, under "key" plus the channel name, a value
	 * equal to that same name. For example, channelCode "3" gives "ADVERT_NEWS_3", so
	 * "keyADVERT_NEWS_3" must store "ADVERT_NEWS_3"; the url and title then come from the "url"
	 * and "title" keys with the same suffix. Hiding the button first means a channel without an
	 * advert never keeps the previous channel's button.
	 */
	private void refreshAd() {
		adButton.setVisibility(View.GONE);
		adTitle = "";
		String adChannel = "ADVERT_NEWS_" + channelCode;

		String result = prefs.getString("key" + adChannel, "");
		if (adChannel.equals(result)) {
			adButton.setVisibility(View.VISIBLE);
			adUrl = prefs.getString("url" + adChannel, "");
			adTitle = prefs.getString("title" + adChannel, "广告位");
			adButton.setText(adTitle);
		}
		// The listener is set even when the button stays hidden, and it is replaced on every
		// refresh.
		adButton.setOnClickListener(new NewsAdClickListener(this));
	}

	/**
	 * Replaces the content with the saved-items list and, unlike loadNews, adds the transaction to
	 * the back stack, so Back returns to the previous content. commitAllowingStateLoss avoids an
	 * exception if this runs after the activity state has been saved.
	 */
	private void showSpecialPage() {
		channelCode = "99";
		KeepListFragment keepFragment = new KeepListFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.replace(R.id.content_frame, keepFragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();

		adButton.setVisibility(View.GONE);
		adTitle = "";
		titleView.setText(getString(R.string.mykeeped));
		// Needs setupDrawer to have run, since drawerLayout and expandableList are assigned there.
		drawerLayout.closeDrawer(expandableList);
		refreshAd();
	}
	/**
	 * The channel code is the URL's position across the arrays numbered one after another:
	 * newsUrls give 1 to 6, commentUrls 7 to 9, investUrls 10 to 12, bankUrls 13 to 15, and
	 * anything else gives 99. For example, bankUrls[1] gives "14".
	 */
	private void loadNews(String url, String title) {
		channelCode = "";

		if (newsUrls[0].equals(url)) {
			channelCode = "1";
		} else if (newsUrls[1].equals(url)) {
			channelCode = "2";
		} else if (newsUrls[2].equals(url)) {
			channelCode = "3";
		} else if (newsUrls[3].equals(url)) {
			channelCode = "4";
		} else if (newsUrls[4].equals(url)) {
			channelCode = "5";
		} else if (newsUrls[5].equals(url)) {
			channelCode = "6";
		} else if (commentUrls[0].equals(url)) {
			channelCode = "7";
		} else if (commentUrls[1].equals(url)) {
			channelCode = "8";
		} else if (commentUrls[2].equals(url)) {
			channelCode = "9";
		} else if (investUrls[0].equals(url)) {
			channelCode = "10";
		} else if (investUrls[1].equals(url)) {
			channelCode = "11";
		} else if (investUrls[2].equals(url)) {
			channelCode = "12";
		} else if (bankUrls[0].equals(url)) {
			channelCode = "13";
		} else if (bankUrls[1].equals(url)) {
			channelCode = "14";
		} else if (bankUrls[2].equals(url)) {
			channelCode = "15";
		} else {
			channelCode = "99";
		}
		titleView.setText(title);

		NewsListFragment newsFragment = new NewsListFragment();

		Bundle bundle = new Bundle();
		bundle.putString("URL_NEWS", url);
		newsFragment.setArguments(bundle);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.replace(R.id.content_frame, newsFragment);
		ft.commitAllowingStateLoss();
		// The handler field is initialised when the activity is constructed, before onCreate, so
		// it is ready on the first load.
		handler.sendEmptyMessageDelayed(924, 400);
		refreshAd();
	}

	/**
	 * Binds the adapter, makes this activity the click listener, installs the toolbar as the
	 * action bar and wires the toggle; syncState matches the toggle icon to the drawer's current
	 * open state.
	 */
	private void setupDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		expandableList = (ExpandableListView) findViewById(R.id.drawer_list);
		drawerLayout.setDrawerShadow(R.drawable.ic_drawer, Gravity.START);

		expandableList.setAdapter(new NewsExpandableAdapter(this, this));
		expandableList.setOnChildClickListener(this);
		expandableList.setOnGroupClickListener(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(true);

		drawerToggle = new NewsDrawerToggle(this, this, drawerLayout, toolbar,
				R.string.main_drawer_open, R.string.main_drawer_close);
		drawerToggle.syncState();

		drawerLayout.setDrawerListener(drawerToggle);

		// Every group starts expanded; this relies on loadGroups having filled groups first.
		for (int i = 0; i < groups.size(); i++) {
			expandableList.expandGroup(i);
		}
	}

	/**
	 * These URL arrays are index-aligned with the child titles of groups 0 to 3, and loadNews also
	 * compares against them to derive channel codes.
	 */
	private String[] newsUrls = { "http://data.example/mob/source/yaowensudi.xml",
			"http://data.example/mob/source/caijingyaowen.xml",
			"http://data.example/mob/source/gushixinwen.xml",
			"http://data.example/mob/source/meititoutiao.xml",
			"http://data.example/mob/source/geguoyanghang.xml",
			"http://data.example/mob/source/jingjizhibiao.xml" };
	private String[] commentUrls = { "http://data.example/mob/source/huishipinglun.xml",
			"http://data.example/mob/source/huangjinpinglun.xml",
			"http://data.example/mob/source/yuanyoupinglun.xml" };
	private String[] investUrls = { "http://data.example/mob/source/touzilicai.xml",
			"http://data.example/mob/source/shendubaodao.xml",
			"http://data.example/mob/source/jiaoyi.xml" };
	private String[] bankUrls = { "http://data.example/mob/source/yinhang.xml",
			"http://data.example/mob/source/zhuanjia.xml",
			"http://data.example/mob/source/jigou.xml" };

	/**
	 * Builds one group per entry of news_titles, and for the first four groups a child list from
	 * that group's titles array. Any group past index 3 gets an empty child list, so children
	 * always has the same size as groups.
	 */
	void loadGroups() {
		groupNames = getResources().getStringArray(R.array.news_titles);
		groups = new ArrayList<String>();
		for (int i = 0; i < groupNames.length; i++) {
			groups.add(groupNames[i]);
		}

		newsTitles = getResources().getStringArray(R.array.news_news);
		commentTitles = getResources().getStringArray(R.array.news_comments);
		investTitles = getResources().getStringArray(R.array.news_invest);
		bankTitles = getResources().getStringArray(R.array.news_banking);
		children = new ArrayList<List<String>>();

		for (int i = 0; i < groups.size(); i++) {
			ArrayList<String> tempList = new ArrayList<String>();
			if (i == 0) {
				for (int j = 0; j < newsTitles.length; j++) {
					tempList.add(newsTitles[j]);
				}
			}
			else if (i == 1) {
				for (int j = 0; j < commentTitles.length; j++) {
					tempList.add(commentTitles[j]);
				}
			}
			else if (i == 2) {
				for (int j = 0; j < investTitles.length; j++) {
					tempList.add(investTitles[j]);
				}
			}
			else if (i == 3) {
				for (int j = 0; j < bankTitles.length; j++) {
					tempList.add(bankTitles[j]);
				}
			}
			children.add(tempList);
		}
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int position, long id) {
		// Return false so the expandable list can still process the click.
		return false;
	}

	// Channel (category) click in navigation drawer
	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int childPosition, long id) {
		// Loads first, then records the indices so onSaveInstanceState can store them; returning
		// false does not mark the click as consumed.
		onChildSelected(groupPosition, childPosition);
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		return false;
	}
	/**
	 * Groups 0 to 2 load the URL and title at childPosition. Group 3 loads a bank feed, except
	 * child 3, which opens the saved-items page, and any other group value does nothing. For
	 * example, (3, 1) loads bankUrls[1] with bankTitles[1].
	 */
	private void onChildSelected(int groupPosition, int childPosition) {
		if (groupPosition == 0) {
			loadNews(newsUrls[childPosition], newsTitles[childPosition]);
		} else if (groupPosition == 1) {
			loadNews(commentUrls[childPosition], commentTitles[childPosition]);
		} else if (groupPosition == 2) {
			loadNews(investUrls[childPosition], investTitles[childPosition]);
		} else if (groupPosition == 3) {
			if (childPosition == 3) {
				showSpecialPage();
			} else {
				loadNews(bankUrls[childPosition], bankTitles[childPosition]);
			}
		}
	}

	/**
	 * Created at construction with this activity; loadNews posts delayed messages to it.
	 */
	private Handler handler = new NewsHandler(this);

	/**
	 * Must run before any loadNews or showSpecialPage call, since refreshAd uses adButton and
	 * prefs.
	 */
	private void initViews() {
		dataHelper = new WebPageLauncher();
		titleView = (TextView) findViewById(R.id.news_title);
		adButton = (Button) findViewById(R.id.button1);
		prefs = getSharedPreferences("com.fx678.finance.ad", android.content.Context.MODE_PRIVATE);
	}
}
