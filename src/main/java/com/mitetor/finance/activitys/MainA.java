/*
 * Main tabbed screen that builds five tabs, each hosting one activity from tabActivities with an
 * indicator from createTabView. It keeps the TabHost in a static field so other classes can switch
 * tabs through the static selectors. On create and on every resume it posts handler messages 2 and
 * 1. loadActionImages schedules message 2 again after two seconds whenever the data, the rows or
 * any cached image is missing. checkActionUpdate compares the highest row index against the id
 * stored in "action_updatetime_prefs".
 */
package com.mitetor.finance.activitys;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.model.Group;
import com.mitetor.finance.model.Row;
import com.mitetor.finance.services.AlertPriceS;
import com.mitetor.finance.services.RefreshActiveService;
import com.mitetor.finance.util.ActivityHelper;
import com.mitetor.finance.util.CacheUtils;
import com.mitetor.finance.util.MainActivity;
import com.mitetor.finance.util.XmlUtils;
import com.umeng.message.PushAgent;

import java.util.List;

public class MainA extends TabActivity 
{

	private String[]tabTitles,tabIds;
	
	
	
	public Group actionData;
	public List<Row>actions;
	public String actionPathTime;
	public SharedPreferences updatePrefs;
	public Handler handler = new MainHandler(this);
	private long lastBackPressTime;
	public boolean actionImagesReady = false;
	/**
	 * Static so the selectors work without an instance; it is null until initTabs runs and then
	 * holds the TabHost of the latest MainA created.
	 */
	static TabHost tabHost;
	ImageView actionFlag;
	private TypedArray tabIcons;
	View currentTabView,previousTabView;
	/**
	 * Running maximum of row indices; it is never reset, so it keeps the largest index seen across
	 * all calls.
	 */
	int maxActionId;
	/**
	 * This order fixes the indices the static selectors use: 0 home, 1 price list, 2
	 * AccountOpeningView, 3 AccountOpenKaiFu, 4 Tab_MySelf_Activity.
	 */
	private Class[] tabActivities =
		{
				Tab_HomeA.class,
				Tab_PriceListA.class,
				AccountOpeningView.class,
				AccountOpenKaiFu.class,
				Tab_MySelf_Activity.class
		};
	/**
	 * Evaluated in the field initializer while actionData is still null, so it is false here.
	 */
	private boolean needsActionUpdate = checkActionUpdate();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_main);
		
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
	
		ActivityHelper.init(this);
		initTabs();
		new MainActivity().checkUpdate(this,false);
		startService(new Intent(this,AlertPriceS.class));
		// Push is enabled only when the stored notification flag is on; that flag counts as on
		// when it was never stored.
		if(!NotificationSettingA.isNotifyEnabled(this))
		{
			
		}else
		{
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.enable();
		}
		// The 1 ms delay queues both messages on the main thread, so they are handled after
		// onCreate returns, message 2 before message 1.
		handler.sendEmptyMessageDelayed(2, 1);
		handler.sendEmptyMessageDelayed(1,1);
		
	}	
	
	@Override
	protected void onStart() 
	{
		
		
		super.onStart();
		EasyTracker.getInstance().activityStart(MainA.this);
		
	}
	
	public void onResume(){
		super.onResume();
		handler.sendEmptyMessageDelayed(2, 1);
		handler.sendEmptyMessageDelayed(1,1);
	}

	
	public void onPause() {
		super.onPause();
		
	}
	@Override
	protected void onStop() 
	{
		
		super.onStop();
		EasyTracker.getInstance().activityStop(MainA.this);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops RefreshActiveService, the same service LogoA starts, in case it is still running.
		stopService(new Intent(this, RefreshActiveService.class));
	}
	
	private void initTabs() {
		/**
		 * 初始化resources 
		 */
		 
		tabTitles = this.getResources().getStringArray(R.array.tabStrings);
		tabIds = this.getResources().getStringArray(R.array.ids);
		tabIcons = this.getResources().obtainTypedArray(R.array.icons);

		/**
		 * 执行逻辑步骤
		 */
		tabHost = getTabHost();
		// 行情
		Tab_PriceListA.startTab = "list";
		// The bound of 5 matches tabActivities, and the tabStrings, ids and icons resource arrays
		// must each have at least five entries.
		for (int i = 0; i < 5; i++) {
			Intent intent = new Intent(this, tabActivities[i]);
			TabHost.TabSpec spec = tabHost
					.newTabSpec(tabIds[i])
					.setIndicator(createTabView(i))
					.setContent(intent);
			tabHost.addTab(spec);
		}
		tabHost.setCurrentTab(0);
		// Registered after the initial selection, so selecting tab 0 here does not reach the
		// listener.
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		
		
	}
	
	
	public static void selectPriceListTab() {
		tabHost.setCurrentTab(1);
	}
	public static void selectAccountOpeningTab(){
		tabHost.setCurrentTab(2);
	}
	public static void selectKaiFuTab(){
		tabHost.setCurrentTab(3);
	}
	public static void returnToMain(){
		tabHost.setCurrentTab(0);
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls return the newest intent rather
		// than the launch intent.
		setIntent(intent);

	}

	@Override
	public void onBackPressed() 
	{
		// Example: presses at uptime 10000 ms and 11500 ms are 1500 ms apart, under 2000, so the
		// second press exits. A press at 12500 ms would be 2500 ms after the first, so it only
		// shows the toast and restarts the window.
		if (lastBackPressTime == 0 || 	SystemClock.uptimeMillis() - lastBackPressTime >= 2000l) 
		{
			lastBackPressTime = SystemClock.uptimeMillis();
			Toast.makeText(this, this.getString(R.string.toast_twice_exit),	Toast.LENGTH_SHORT).show();
		}
		else 
		{
			// 失效所有新闻缓存
			SharedPreferences newsPrefs = getSharedPreferences(	"prefs_read_news",	Context.MODE_PRIVATE);
			// Read-news records are wiped only on this exit path.
			newsPrefs.edit().clear().commit();
			finish();
			
			super.onBackPressed();
		}
	}
	
	/**
	 * Each call overwrites actionFlag, so after initTabs it points at the flag of the tab at
	 * position 4. The flag starts hidden on every tab, and position 4 also posts message 1.
	 */
	private View createTabView(final int position) {
			View view = LayoutInflater.from(this).inflate(	R.layout.a_layout_of_each_tab, null);
			ImageView imgView = (ImageView) view.findViewById(R.id.img_tab_icon);
	
			imgView.setImageDrawable(tabIcons.getDrawable(position));
			
			actionFlag = (ImageView)view.findViewById(R.id.index_action_flag);
			if (position == 4) 
			{
				actionFlag.setVisibility(View.GONE);	
				handler.sendEmptyMessageDelayed(1, 1);
			}	
			else actionFlag.setVisibility(View.GONE);
			
	        TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab_title);
			tvTitle.setText(tabTitles[position]);
			return view;
	}
	
	
	/**
	 * Example: row indices 3, 7 and 5 give a maximum of 7. A stored "action_idbig" of "7" returns
	 * false, "6" returns true, and a missing or empty value returns true. Null data or an empty
	 * row list returns false without reading preferences. A stored value must parse as an int.
	 */
	public boolean checkActionUpdate()
	{
		boolean isNeedToUpdate = false;
		
		if(actionData!= null)
		{
			actions = actionData.getRows();
			if(actions != null && actions.size() > 0 )
			{
				for(int i = 0;i < actions.size();i++)
				{
					int actionid = actions.get(i).getIndex();
					maxActionId = maxActionId < actionid ? actionid : maxActionId; 
				}
				
				updatePrefs = getSharedPreferences("action_updatetime_prefs", Context.MODE_PRIVATE);
				String oldMax = updatePrefs.getString("action_idbig", "");
				if(oldMax !=null && oldMax.length() > 0 )
				{
					int old_max_actionid = Integer.parseInt(oldMax);	
					isNeedToUpdate = maxActionId == old_max_actionid ? false :true ;
					
				}else isNeedToUpdate = true ;
			}
		}
		return isNeedToUpdate;
	}
	
	/**
	 * Synchronized on the activity, so concurrent callers run one at a time.
	 */
	public synchronized void loadActionImages() 
	{
		actionData = XmlUtils.loadSlideshow(this,"actionimg2.xml");
		if(actionData!= null)
		{
			actions = actionData.getRows();
			updatePrefs = getSharedPreferences("action_updatetime_prefs", Context.MODE_PRIVATE);
			actionPathTime = updatePrefs.getString("action_pathtime","");
			if(actions != null && actions.size() > 0 )
			{
				for (int i = 0; i < actions.size(); i++) 
				{
					try
					{
						// For row 2 and a stored path time T, the names are nativesrcac_T2.png and
						// nativebgsrcac_T2.png; both must load for the row to count.
						Bitmap btmp = CacheUtils.loadBitmap("nativesrcac_" + actionPathTime+ i + ".png");
						Bitmap btmp2 = CacheUtils.loadBitmap("nativebgsrcac_"  +actionPathTime+ i + ".png");
					
						if(btmp != null && btmp2 != null)
						{
							actionImagesReady = true;
						}else {
							 actionImagesReady = false;
							 break;
						 }
					}catch (Exception e) {e.printStackTrace();}
				}
				if(actionImagesReady)
				{
					
				}
				else handler.sendEmptyMessageDelayed(2, 2000L);
			}
			else handler.sendEmptyMessageDelayed(2, 2000L);
		}
		else handler.sendEmptyMessageDelayed(2, 2000L);
	}
	
	
	/**
	 * Stores the market code in Tab_PriceListA first, then switches to tab 1.
	 */
	void showPriceList(String marketNo) {
		Tab_PriceListA.pendingMarketCode = marketNo;
		selectPriceListTab();
	}
}
