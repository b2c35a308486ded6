/*
 * Shows a price quote list for the user's saved instrument codes and rebuilds it each time the
 * activity resumes. reloadData reads the codes from CustomPriceDb, posts message 917 to the
 * handler when there are none, and then replaces the content frame with a QuoteListFragment2 set
 * up for the "custom" controller. The implemented callbacks toggle the progress bar, and
 * openPriceDetail starts PriceFA with every quote field copied into intent extras.
 */
package com.mitetor.finance.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.callback.LoadingCallback;
import com.mitetor.finance.data.db.CustomPriceDb;
import com.mitetor.finance.fragments.ProgressListener;
import com.mitetor.finance.fragments.QuoteListFragment2;
import com.mitetor.finance.util.WebPageLauncher;

/**
 * 自定义价格
 */
public class Tab_PriceCustomsA extends ActionBarActivity implements LoadingCallback,
		ProgressListener{

	private WebPageLauncher dataHelper;

	/**
	 * Built at construction with this activity; sendMessage posts to it.
	 */
	private Handler handler = new PriceCustomsHandler(this);
	Button actionButton;
	private Button extraButton;

	private ProgressBar progressBar;
	private String selectedCode;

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
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * requestWindowFeature has to come before setContentView, so it runs first here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_price_quote_list);
		// Keeps the screen on while this activity's window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		dataHelper = new WebPageLauncher();

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		extraButton = (Button) findViewById(R.id.button_reset);
		extraButton.setVisibility(View.GONE);

		actionButton = (Button) findViewById(R.id.button_info);
		// The info button gets a listener that receives this activity, while the reset button
		// stays hidden.
		actionButton.setOnClickListener(new PriceCustomsBackListener(this));

	}

	/**
	 * Rebuilding on every resume picks up codes that changed while this activity was paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		reloadData();
	}
	
	/**
	 * The list is still shown when no codes are stored, with null or an empty string passed as
	 * "selected" after message 917 is queued.
	 */
	final void reloadData(){
		loadSelectedCode();
		showPriceList(selectedCode, 0);
	}

	/**
	 * Opens a new CustomPriceDb on each reload and keeps the result in selectedCode; null and
	 * empty both count as no selection.
	 */
	private void loadSelectedCode() {
		CustomPriceDb db = new CustomPriceDb(this);
		selectedCode = db.getAllExCodes();
		if (selectedCode == null || selectedCode.equals("")) {
			sendMessage(917);
		}

	}

	/**
	 * reloadData always passes exchange index 0, and the replace discards the previous list
	 * fragment, so each resume starts with a fresh one built from the current codes.
	 */
	private void showPriceList(String selectedCode, int selectedEx) {

		QuoteListFragment2 fragment = new QuoteListFragment2();
		Bundle bundle = new Bundle();
		bundle.putString("selected", selectedCode);
		bundle.putInt("ex", selectedEx);
		bundle.putString("controller", "custom");
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK)
				.replace(R.id.content_frame, fragment).commit();
	}

	/*
	 * open price
	 */
	@Override
	public void openPriceDetail(String code, String name, String selected, String ex,
			String decimal, String last, String open, String high, String low,
			String lastClose, String updown, String updownrate, String time,
			String p_start, String p_middle, String p_end, String p_draw) {
		// Every quote field is passed as a string extra; lastClose goes under the lowercase key
		// "lastclose".
		Intent intent = new Intent(this, PriceFA.class);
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
		intent.putExtra("updown", updown);
		intent.putExtra("updownrate", updownrate);
		intent.putExtra("time", time);
		intent.putExtra("p_start", p_start);
		intent.putExtra("p_middle", p_middle);
		intent.putExtra("p_end", p_end);
		intent.putExtra("p_draw", p_draw);
		startActivity(intent);
	}

	private void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}
	@Override
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
	}
	@Override
	public void hideLoading() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Back always finishes this activity directly instead of going through the default back
	 * handling.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
}
