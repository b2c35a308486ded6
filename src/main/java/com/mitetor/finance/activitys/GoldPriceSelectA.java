/*
 * Gold-store price screen. onCreate prepares the optional ad button from stored ad settings, then
 * the title, the progress bar and the list state. Finally it starts GoldSelectLoadTask with a
 * source address to load the data in the background. The list-related fields are package-private,
 * so code in this package that is handed the activity, such as the task, can reach them. Analytics
 * start and stop calls bracket onStart/onStop and onResume/onPause. onClick dispatches the back
 * and ad buttons by view id.
 */
package com.mitetor.finance.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.model.GstoreInfo;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.WebPageLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoldPriceSelectA extends ActionBarActivity {
	LayoutInflater inflater;
	ListView listView = null;
	ProgressBar progressBar;
	NetworkService dataSource;
	List<Map<String, String>> items = null;
	private TextView titleText = null;
	List<GstoreInfo> goldStores = null;

	private SharedPreferences prefs;
	private String adTitle;
	private String adUrl;
	private Button adButton;

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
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
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hangqing_main_item);

		initAd();

		initTitle();

		initProgress();

		// initList must run before the task starts, because it creates the items list, the
		// NetworkService and the list view references.
		initList();

		GoldSelectLoadTask loadTask = new GoldSelectLoadTask(this, "http://tool.provider.example/mob/source/jdbj.asp");
		// From Honeycomb on, plain execute runs tasks one at a time on a single thread. The
		// thread-pool executor lets this load run alongside other tasks. Older versions already
		// ran execute on a pool.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null);
		} else {
			loadTask.execute(null, null);
		}
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		// The ad button is visible only when initAd found a configured ad slot, so adUrl and
		// adTitle have been read from preferences by the time this click can happen.
		case R.id.btn_ad:
			MobclickAgent.onEvent(this, "ADVERT_GOLD_PRICE");
			new WebPageLauncher().openWebPage(this, adUrl, adTitle);
			break;
		}
	}

	private void initAd(){
		adButton = (Button) this.findViewById(R.id.btn_ad);
		prefs = getSharedPreferences("com.fx678.finance.ad", MODE_PRIVATE);
		// The button starts hidden, and adTitle is empty until a configured slot is found.
		adButton.setVisibility(View.GONE);
		adTitle = "";

		// The stored key value must exactly match the slot name. A missing key yields an empty
		// string, so the button stays hidden and adUrl stays null.
		if ("ADVERT_GOLD_PRICE".equals(prefs.getString("keyADVERT_GOLD_PRICE", ""))){
			adButton.setVisibility(View.VISIBLE);
			adUrl = prefs.getString("urlADVERT_GOLD_PRICE",	"");
			// If no title is stored, the button shows the fallback label.
			adTitle = prefs.getString("titleADVERT_GOLD_PRICE", "广告位");
			adButton.setText(adTitle);
		}
	}
	
	private void initList(){
		items = new ArrayList<Map<String, String>>();

		dataSource = new NetworkService();

		listView = (ListView) findViewById(R.id.hangqing_item_listview);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void initTitle() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("金店报价");
	}

	private void initProgress() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's home/up item simply closes the screen. Every other item falls through
			// to the default handling.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
