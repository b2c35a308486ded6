/*
 * Shows a quote list for one of 25 markets in the listfragment container, chosen from a horizontal
 * radio tab strip or a navigation drawer. marketList holds each market's "_key" and "_name" by
 * position, and marketKeys keeps the keys in the same order so indexOf gives a position. radioIds
 * maps positions 0 to 23 to tab ids. onCreate picks the start position from the "marketcode"
 * extra, saved state, startTab or pendingMarketCode and calls selectMarket, which swaps in a
 * QuoteListFragment2 set up for the watchlist or for one market. The activity also acts as the
 * fragment's loading and detail callback.
 */
package com.mitetor.finance.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.callback.LoadingCallback;
import com.mitetor.finance.data.db.CustomPriceDb;
import com.mitetor.finance.fragments.ProgressListener;
import com.mitetor.finance.fragments.QuoteListFragment2;
import com.mitetor.finance.util.DensityUtil;
import com.mitetor.finance.util.WebPageLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tab_PriceListA extends ActionBarActivity implements LoadingCallback, ProgressListener{
    /**
     * Position of the shown market in marketList. It stays -1 until onCreate picks one, and
     * onSaveInstanceState saves it under "current_position".
     */
    int currentPosition = -1;
    HorizontalScrollView tabScroll;
    /**
     * Tab ids indexed by market position: entry i is the tab for marketList position i, so this
     * order must match initMarketList. It holds 24 ids while marketList holds 25 entries, so
     * position 24 has no tab, and every check guarded by radioIds.length skips it.
     */
    int[] radioIds = new int[]{R.id.markettab2, R.id.markettab, R.id.markettab8, R.id.markettab3,R.id.markettab4,R.id.markettab5,
            R.id.markettab6,R.id.markettab7,R.id.markettab9,R.id.markettab10,R.id.markettab11,R.id.markettab12,
            R.id.markettab13,R.id.markettab14,R.id.markettab15,R.id.markettab16,R.id.markettab17,R.id.markettab18,
            R.id.markettab19,R.id.markettab20,R.id.markettab21,R.id.markettab22,R.id.markettab23,R.id.markettab24};

    /**
     * Drawer state as tracked by onClick alone. It starts true and flips on every drawer item
     * click without reading the DrawerLayout.
     */
    boolean drawerOpen = true;

    RadioGroup marketRadioGroup;

    private TextView titleView;
    private Button actionButton;

    private ActionBarDrawerToggle drawerToggle;
    private ProgressBar progressBar;

	/**
	 * When it equals "custom", onCreate opens the watchlist at position 0 instead of position 1,
	 * even over a saved position.
	 */
	public static String startTab;
	/**
	 * One-shot market key set from outside. onCreate applies it after the normal start choice,
	 * overriding that choice, then resets it to null so the next creation ignores it.
	 */
	public static String pendingMarketCode;

    DrawerLayout drawerLayout;
    ScrollView drawerScroll;
    private String marketCode = "";

    Handler handler = new PriceListHandler(this);

    private List<Map<String, String>> marketList;
    private ArrayList<String> marketKeys;

    private float screenWidth;

    private TextView advertView1;
    private TextView advertView2;

    private SharedPreferences adPrefs;

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
        // Posts message 1 to the handler on every resume, including the first one after onCreate.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {  
        super.onNewIntent(intent);  
        // Replaces the stored intent so later getIntent calls return this one. The "marketcode"
        // extra is read only in onCreate, so a new intent does not switch markets by itself.
        setIntent(intent);  
    }  
    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    	// The position is written before super so that it lands in the bundle onCreate later reads
    	// with getInt, which returns 0 when the key is absent.
    	savedInstanceState.putInt("current_position", currentPosition);
    	super.onSaveInstanceState(savedInstanceState);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_price_list);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isCreated = true;

        // Even when extras exist the key may be missing. getString then returns null, and the null
        // check below treats that like an empty code.
        if(getIntent().getExtras()!=null) {
        	marketCode = getIntent().getExtras().getString("marketcode");
        }
        

        dataHelper = new WebPageLauncher();

        actionButton = (Button)findViewById(R.id.actionButton);

        actionButton.setOnClickListener(new PriceListLiveChatListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The init order matters. initAdvertViews sets titleView and initMarketList fills
        // marketList, and selectMarket needs both. buildMarketKeys must run after initMarketList
        // because it copies the keys from it.
        initScreenWidth();
        initRadioGroup();
        initAdvertViews();
        initMarketList();
        buildMarketKeys();
        initDrawer();

        // A fresh start picks the market from the intent extra or startTab. A restore uses the
        // saved position unless startTab is "custom".
        if (savedInstanceState == null) {
	        if(marketCode == null || "".equals(marketCode)){
                if("custom".equals(startTab)){
                    selectMarket(0);
                    currentPosition=0;
                    // Checking the tab also notifies the listener registered in initRadioGroup
                    // when the checked id changes.
                    marketRadioGroup.check(radioIds[currentPosition]);
                }else {
                    // With no market code and no "custom" start tab, position 1, the first market
                    // after the watchlist, opens by default.
                    selectMarket(1);
                    currentPosition=1;
                    marketRadioGroup.check(radioIds[currentPosition]);
                }
	        }else{
	        	// marketcode is one of the _key values, e.g. "SGE" gives 2; any other code opens
	        	// position 1. HFCE (24) has no radio tab, so none is checked for it.
	            currentPosition=marketKeys.contains(marketCode) ? marketKeys.indexOf(marketCode) : 1;
	        	selectMarket(currentPosition);
	            if(currentPosition < radioIds.length) marketRadioGroup.check(radioIds[currentPosition]);
	        }
        }else{
            if("custom".equals(startTab)){
                selectMarket(0);
                currentPosition=0;
                marketRadioGroup.check(radioIds[currentPosition]);
            }else {
                // selectMarket indexes marketList directly, so the saved value must lie in 0 to
                // 24.
                int position = savedInstanceState.getInt("current_position");
                selectMarket(position);
                currentPosition = position;
                if(currentPosition < radioIds.length) marketRadioGroup.check(radioIds[currentPosition]);
            }
        }


        // This runs after the branches above, so a pending code wins and the fragment is replaced
        // a second time with the pending market.
        if(pendingMarketCode != null && !"".equals(pendingMarketCode)){
            currentPosition=marketKeys.contains(pendingMarketCode) ? marketKeys.indexOf(pendingMarketCode) : 1;
            selectMarket(currentPosition);
            if(currentPosition < radioIds.length) marketRadioGroup.check(radioIds[currentPosition]);
            pendingMarketCode = null;
        }


    }

	private void buildMarketKeys() {
		// Keys are added in marketList order, so index 2 holds "SGE". That makes
		// marketKeys.indexOf(code) the position used by selectMarket and radioIds.
		marketKeys = new ArrayList<String>();
		
		for (int i = 0; i< marketList.size(); i++){
			Map<String, String> map = marketList.get(i);
			marketKeys.add(map.get("_key"));
		}
	}

	WebPageLauncher dataHelper;
    boolean isCreated = false;
    
    private String promoTitle;
	private String promoUrl;
    private void initRadioGroup() {
    	
    	tabScroll = (HorizontalScrollView) findViewById(R.id.style_scroll);
    	marketRadioGroup = (RadioGroup) findViewById(R.id.style_radiogroup);
    	

    	marketRadioGroup.setOnCheckedChangeListener(new PriceListTabCheckListener(this));
	}

	String advertUrl1,  advertUrl2;
    String advertTitle1, advertTitle2;

    /**
     * Opens WebView_base, which reads these two extras as the page URL and title.
     */
    private void openWebPage(String url, String title){
        Intent intent = new Intent(this, WebView_base.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        startActivity(intent);
    }
    private void initAdvertViews(){
    	titleView = (TextView) findViewById(R.id.title);
    	advertView1 = (TextView) findViewById(R.id.advert_marketnav1);
    	advertView2 = (TextView) findViewById(R.id.advert_marketnav2);
    	
    	adPrefs = getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);

        // Both advert views start hidden and stay hidden in both branches below; only their text
        // and the url and title fields change. advertUrl1 and advertUrl2 stay null when a slot has
        // no key.
        advertView1.setVisibility(View.GONE);
        advertView2.setVisibility(View.GONE);
        advertTitle1 = "";
        advertTitle2 = "";

        // A slot counts as set when its "key" preference is non-empty. Its URL and title are then
        // read into the fields, with a fallback title when none is stored.
        if(!"".equals(adPrefs.getString("keyADVERT_MARKET_NAV_T1",""))){
        	advertUrl1 = adPrefs.getString("urlADVERT_MARKET_NAV_T1","");
        	advertTitle1 = adPrefs.getString("titleADVERT_MARKET_NAV_T1","广告位");
        	advertView1.setText(advertTitle1);
        	advertView1.setVisibility(View.GONE);
        }
        if(!"".equals(adPrefs.getString("keyADVERT_MARKET_NAV_T2",""))){
        	advertUrl2 = adPrefs.getString("urlADVERT_MARKET_NAV_T2","");
        	advertTitle2 = adPrefs.getString("titleADVERT_MARKET_NAV_T2","广告位");
        	advertView2.setText(advertTitle2);
        	advertView2.setVisibility(View.GONE);
        }
        // Click listeners are attached even when a slot has no advert.
        advertView1.setOnClickListener(new PriceListAdvertT1Listener(this));
        advertView2.setOnClickListener(new PriceListAdvertT2Listener(this));
	}


    @Override
    public void onBackPressed(){
        // Back is handed to the parent activity instead of finishing this one. getParent is
        // dereferenced directly, so this relies on the activity being embedded in a parent.
        this.getParent().onBackPressed();
    }
    
    private void initDrawer() {
        drawerScroll = (ScrollView) findViewById(R.id.drawer_scrollview);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar. Its own title is hidden because titleView
        // shows the market name.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle = new PriceListDrawerToggle(this, this, drawerLayout,
                toolbar,R.string.drawer_opened, R.string.drawer_closed);
        // syncState sets the drawer indicator to match the drawer's current state. The toggle is
        // then registered so it receives drawer open and close events.
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
    }
    private void initMarketList(){
        // Entry order defines positions: index 0 is the watchlist (key "CUSTOM") and the rest are
        // markets. radioIds, the onClick mapping and the default position 1 all depend on this
        // order, so adding or moving an entry means updating them too.
        marketList = new ArrayList<Map<String, String>>();
        // 自选
        Map<String, String> map0 = new HashMap<String, String>();
        map0.put("_key", "CUSTOM");
        map0.put("_name", "自选");
        marketList.add(map0);

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("_key", "JZCEC");
        map1.put("_name", "九州商品");
        marketList.add(map1);

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("_key", "SGE");
        map2.put("_name", "上海黄金");
        marketList.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("_key", "WGJS");
        map3.put("_name", "国际黄金");
        marketList.add(map3);


        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("_key", "LME");
        map4.put("_name", "LME金属");
        marketList.add(map4);

        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("_key", "COMEX");
        map5.put("_name", "COMEX期金");
        marketList.add(map5);

        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("_key", "WH");
        map6.put("_name", "外汇");
        marketList.add(map6);

        Map<String, String> map7 = new HashMap<String, String>();
        map7.put("_key", "NYMEX");
        map7.put("_name", "NYMEX原油");
        marketList.add(map7);

        Map<String, String> map8 = new HashMap<String, String>();
        map8.put("_key", "IPE");
        map8.put("_name", "IPE原油");
        marketList.add(map8);

        Map<String, String> map9 = new HashMap<String, String>();
        map9.put("_key", "GJZS");
        map9.put("_name", "全球股指");
        marketList.add(map9);

        Map<String, String> map10 = new HashMap<String, String>();
        map10.put("_key", "NYBOT");
        map10.put("_name", "纽约期货");
        marketList.add(map10);

        Map<String, String> map11 = new HashMap<String, String>();
        map11.put("_key", "PMEC");
        map11.put("_name", "广贵所");
        marketList.add(map11);

        Map<String, String> map12 = new HashMap<String, String>();
        map12.put("_key", "HBOT");
        map12.put("_name", "新华大宗");
        marketList.add(map12);

        Map<String, String> map13 = new HashMap<String, String>();
        map13.put("_key", "DYYCE");
        map13.put("_name", "大圆银泰");
        marketList.add(map13);

        Map<String, String> map14 = new HashMap<String, String>();
        map14.put("_key", "BJBCE");
        map14.put("_name", "北商所");
        marketList.add(map14);

        Map<String, String> map15 = new HashMap<String, String>();
        map15.put("_key", "YRDCE");
        map15.put("_name", "长商所");
        marketList.add(map15);

        Map<String, String> map16 = new HashMap<String, String>();
        map16.put("_key", "SZPEC");
        map16.put("_name", "深石油");
        marketList.add(map16);

        Map<String, String> map17 = new HashMap<String, String>();
        map17.put("_key", "BPEX");
        map17.put("_name", "北石油");
        marketList.add(map17);

        Map<String, String> map18 = new HashMap<String, String>();
        map18.put("_key", "XMPEX");
        map18.put("_name", "厦石油");
        marketList.add(map18);

        Map<String, String> map19 = new HashMap<String, String>();
        map19.put("_key", "CCDPT");
        map19.put("_name", "甬交所");
        marketList.add(map19);

        Map<String, String> map20 = new HashMap<String, String>();
        map20.put("_key", "HNCEC");
        map20.put("_name", "海南大宗");
        marketList.add(map20);

        Map<String, String> map21 = new HashMap<String, String>();
        map21.put("_key", "JZMEX");
        map21.put("_name", "江阴周庄");
        marketList.add(map21);

        Map<String, String> map22 = new HashMap<String, String>();
        map22.put("_key", "QDGJ");
        map22.put("_name", "青岛国金");
        marketList.add(map22);

        Map<String, String> map23 = new HashMap<String, String>();
        map23.put("_key", "HXCE");
        map23.put("_name", "海西所");
        marketList.add(map23);

        Map<String, String> map24 = new HashMap<String, String>();
        map24.put("_key", "HFCE");
        map24.put("_name", "兰溪汇丰");
        marketList.add(map24);
    }

    private void showMarketFragment(String marketCode) {
    	// Logs an analytics event named from the market key, e.g. "M_MARKET_SGE".
    	MobclickAgent.onEvent(this, "M_MARKET_" + marketCode);
    	QuoteListFragment2 fragment = new QuoteListFragment2();
        Bundle args=new Bundle();
        // Here "selected" and "ex" both carry the market key as strings and "controller" is
        // "list", whereas showCustomFragment passes "ex" as an int.
        args.putString("selected", marketCode);
        args.putString("ex", marketCode);
        args.putString("controller", "list");
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
        // replace drops whatever fragment is in listfragment, so only one list is shown at a time.
        transaction.replace(R.id.listfragment, fragment);
        transaction.commit();
        // Message 924 reaches the handler 400 ms after the commit is queued.
        handler.sendEmptyMessageDelayed(924, 400);

        // promoTitle and promoUrl get the same values for every market key.
        this.promoTitle = "";
        this.promoUrl = "http://url.quotes-promo.example?linkid=25&referer=t1016";
        promoTitle = "直播喊单";

    }

	private void showCustomFragment(String marketCode, int ex){
    	// Builds the same fragment as showMarketFragment, but with "controller" set to "custom",
    	// the watchlist codes as "selected" and "ex" as an int. No analytics event or delayed
    	// message is sent.
    	QuoteListFragment2 fragment = new QuoteListFragment2();
        Bundle args=new Bundle();
        args.putString("selected", marketCode);
        args.putInt("ex", ex);
        args.putString("controller", "custom");
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
        transaction.replace(R.id.listfragment, fragment);
        transaction.commit();

        // The watchlist leaves promoTitle empty, while showMarketFragment sets one.
        promoTitle = "";
    }
    @Override
    public void openPriceDetail(String code,String name, String selected,String ex, String decimal, String last, String open, String high, String low, String lastClose, String upDown, String upDownRate, String time, String pStart, String pMiddle, String pEnd, String pDraw){
        // Copies every quote field into a string extra for PriceFA. Some key names differ from the
        // parameters, e.g. lastClose becomes "lastclose" and pStart becomes "p_start".
        Intent intent = new Intent(Tab_PriceListA.this, PriceFA.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra("selected", selected);
        intent.putExtra("ex", ex);
        intent.putExtra("decimal", decimal);
        intent.putExtra("last", last);
        intent.putExtra("open", open);
        intent.putExtra("high", high);
        intent.putExtra("low", low);
        intent.putExtra("lastclose", lastClose);
        intent.putExtra("updown", upDown);
        intent.putExtra("updownrate", upDownRate);
        intent.putExtra("time", time);
        intent.putExtra("p_start", pStart);
        intent.putExtra("p_middle", pMiddle);
        intent.putExtra("p_end", pEnd);
        intent.putExtra("p_draw", pDraw);
        startActivity(intent);
    }

    String customCodes;
    void selectMarket(int position){
        // Position 0 or a "CUSTOM" key both mean the watchlist. Its codes are reloaded from
        // CustomPriceDb on each selection. Any position outside 0 to 24 throws from
        // marketList.get.
        if(position==0 || "CUSTOM".equals(marketList.get(position).get("_key"))){
            loadCustomCodes();
            showCustomFragment(customCodes, 0);
        }else{
            showMarketFragment(marketList.get(position).get("_key"));
        }
        // The title always comes from marketList; for example, position 2 shows the name stored
        // with "SGE".
        titleView.setText(marketList.get(position).get("_name"));
    }
    
	private void loadCustomCodes() {
    	CustomPriceDb db = new CustomPriceDb(this);
		// Reads the stored watchlist codes as one string, which is passed unchanged as the
		// fragment's "selected" argument.
		customCodes = db.getAllExCodes();
	}

	@Override
    public void showLoading() {
        // showLoading and hideLoading only toggle the shared progress bar and keep no count, so
        // one hide after two shows hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        // Stays -1 when the clicked view matches no drawer item.
        int position=-1;
        switch (v.getId()) {
            case R.id.drawer_market1: position = 0; break;
            case R.id.drawer_market2: position = 1;
                break;
            case R.id.drawer_market3: position = 2;
                break;
            case R.id.drawer_market4: position = 3;
                break;
            case R.id.drawer_market5: position = 4;
                break;
            case R.id.drawer_market6: position = 5;
                break;
            case R.id.drawer_market7: position = 6;
                break;
            case R.id.drawer_market8: position = 7;
                break;
            case R.id.drawer_market9: position = 8;
                break;
            case R.id.drawer_market10: position = 9;
                break;
            case R.id.drawer_market11: position = 10;
                break;
            case R.id.drawer_market12: position = 11;
                break;
            case R.id.drawer_market13: position = 12;
                break;
            case R.id.drawer_market14: position = 13;
                break;
            case R.id.drawer_market15: position = 14;
                break;
            case R.id.drawer_market16: position = 15;
                break;
            case R.id.drawer_market17: position = 16;
                break;
            case R.id.drawer_market18: position = 17;
                break;
            case R.id.drawer_market19: position = 18;
                break;
            case R.id.drawer_market20: position = 19;
                break;
            case R.id.drawer_market21: position = 20;
                break;
            case R.id.drawer_market22: position = 21;
                break;
            case R.id.drawer_market23: position = 22;
                break;
        }
        // Drawer item N maps to position N-1 and tab index N, e.g. drawer_market3 gives position 2
        // and radioIds[3]. An unknown id gives position -1 and index 0, the watchlist tab.
        // drawer_market23 reaches the last tab, index 23.
        int i=position+1;
        // The drawer is closed or opened according to drawerOpen rather than the DrawerLayout's
        // own state, and the flag is then flipped.
        if(drawerOpen){
            drawerLayout.closeDrawer(drawerScroll);
        }else{
            drawerLayout.openDrawer(drawerScroll);
        }
        drawerOpen=drawerOpen?false:true;
        // The market is not selected directly here; checking the tab notifies the group's
        // listener.
        marketRadioGroup.check(radioIds[i]);
    }

    private void initScreenWidth(){
        // Width of the default display in pixels, read once in onCreate and used by calcScrollX.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
    }

    final int calcScrollX(int position){
        // Treats every tab as 120 dp wide. With a 240 px tab and a 720 px screen, position 5 gives
        // 1200 - 120 - 360 = 720. Position 1 gives 240 - 120 - 360 = -240, which is returned as 0,
        // so the strip never scrolls before its start.
        float btnWidth = DensityUtil.dpToPx(this, 120.0f);
        float scrollDis = position * btnWidth - (btnWidth / 2.0f) - (screenWidth / 2.0f);

        if(scrollDis > 0.0f){
            return (int)scrollDis;
        }
        return 0;
    }

    final void openLiveChat(){
        SharedPreferences userInfo = getSharedPreferences("UserInfo", 10012);
        String uid = userInfo.getString("uid", "");
        // A user without a stored "uid" is sent to LoginActivity with a "requestCode" extra of 10
        // instead of the chat page. startActivity is used, so no result comes back here.
        if(uid == null || uid.equals("")){
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("requestCode", 10);
            startActivity(intent);
            return;
        }
        // The uid is placed directly into the page path.
        openWebPage("http://www.quotes-app.example/live/windex/" + uid + ".html", "喊单直播");
    }
}
