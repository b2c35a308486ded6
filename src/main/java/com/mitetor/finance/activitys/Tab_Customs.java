/*
 * Shows the user's custom quote watchlist. Codes are stored comma-separated under PA_CUSTOMS in
 * the "optionaldata" preferences, and names under PA_CUSTOMS_NAME. Each onResume rereads the codes
 * and replaces the fragment container with a fresh QuoteListFragment2 in "custom" mode. The
 * activity is that fragment's loading and progress callback, and it opens PriceFA with the tapped
 * quote's fields. A multi-choice dialog built from the stored lists lets the user pick entries;
 * its buttons and choices are handled by separate listener classes that receive this activity.
 */
package com.mitetor.finance.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.callback.LoadingCallback;
import com.mitetor.finance.fragments.ProgressListener;
import com.mitetor.finance.fragments.QuoteListFragment2;
import com.mitetor.finance.util.WebPageLauncher;

public class Tab_Customs extends ActionBarActivity implements LoadingCallback,ProgressListener{

	private ProgressBar progressBar;
	private Button deleteButton;
	private WebPageLauncher dataHelper;
	
	String[] names;
	String[] codes; 
	String selectedCodes;
	String selectedNames;
	boolean[] checkedItems;
	
	/**
	 * postMessage sends its codes to this handler, which holds a reference to this activity.
	 */
	private Handler handler=new TabCustomsHandler(this);
	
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitys_sampleuser_with_navigator);
		dataHelper=new WebPageLauncher();
		progressBar=(ProgressBar)findViewById(R.id.loading_process_dialog_progressBar);
		deleteButton=(Button)findViewById(R.id.finance_delete_button);
		deleteButton.setOnClickListener(new TabCustomsConfirmClickListener(this));
		// Starts hidden; nothing in this class makes it visible.
		deleteButton.setVisibility(View.GONE);
		Button button=(Button)findViewById(R.id.navi_back_button);
		button.setOnClickListener(new TabCustomsBackClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume rather than once in onCreate, so changes saved while another screen
		// was in front appear on return. An empty string means nothing is saved.
		SharedPreferences sp=this.getSharedPreferences("optionaldata", MODE_PRIVATE);
		loadCustomsFragment(sp.getString("PA_CUSTOMS", ""));
	}
	
	void loadCustomsFragment(String customCodes){
		// The custom list always uses exchange type 0.
		showFragment(customCodes,0);
	}
	
	private void showFragment(String customCodes,int exType){
		QuoteListFragment2 fragment=new QuoteListFragment2();
		Bundle bundle=new Bundle();
		bundle.putString("selected", customCodes);
		bundle.putInt("ex",exType);
		bundle.putString("controller", "custom");
		fragment.setArguments(bundle);
		FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.replace(R.id.fragment_container, fragment);
		// Allows the replace even after state has been saved; the cost is that the transaction is
		// lost if the activity is later restored from that state.
		ft.commitAllowingStateLoss();
	}
	@Override
	public void openPriceDetail(String itemCode,String itemName, String selectedItem,String exType,String rootDecimalPointStr, String newPrice,
			String openingPrice, String highestPrice, String lowestPrice,
			String closingPrice, String differentialAmount,
			String riseFallPercent, String time,String pStart,String pMiddle,String pEnd,String pDraw) {
		Intent intent=new Intent(this, PriceFA.class);
		intent.putExtra("code", itemCode);
		intent.putExtra("name",itemName);
		intent.putExtra("selected", selectedItem);
		intent.putExtra("ex", exType);
		intent.putExtra("decimal", rootDecimalPointStr);
		intent.putExtra("last", newPrice);
		intent.putExtra("open", openingPrice);
		intent.putExtra("high", highestPrice);
		intent.putExtra("low",lowestPrice);
		intent.putExtra("lastclose", closingPrice);
		intent.putExtra("updown",differentialAmount);
		intent.putExtra("updownrate", riseFallPercent);
		intent.putExtra("time", time);
		intent.putExtra("p_start", pStart);
		intent.putExtra("p_middle", pMiddle);
		intent.putExtra("p_end", pEnd);
		intent.putExtra("p_draw", pDraw);
		startActivity(intent);
	}
	
	/**
	 * Sends only the code, with no payload.
	 */
	void postMessage(int code){
    	handler.sendEmptyMessage(code);
    }
	
	/**
	 * Resets the package-visible codes, names and checkedItems fields on each call, so the dialog
	 * listeners, which receive this activity, see the current selection.
	 */
	final void showDeleteDialog(){
		SharedPreferences sp=this.getSharedPreferences("optionaldata", MODE_PRIVATE);
		selectedCodes = sp.getString("PA_CUSTOMS", "");
		selectedNames=sp.getString("PA_CUSTOMS_NAME", "");
		// For example, "600,601" gives two codes. An empty string still splits into one blank
		// element, so an empty watchlist yields one blank item.
		codes = selectedCodes.split(",");
		names=selectedNames.split(",");
		int quantity=codes.length;
		String[] itemNames = new String[quantity];
		// One flag per code, all false at first.
		checkedItems = new boolean[quantity];
		//logic to set items display names
		if (quantity > 0) {
			if(codes[0]==null){
				
			}else{
				// Pairs each display name with the code at the same index.
				for (int i = 0; i < quantity; i++) {
					itemNames[i] = names[i];
				}
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("要删除的自选行情");
		builder.setMultiChoiceItems(itemNames, checkedItems,
				new TabCustomsChoiceListener(this));
		builder.setPositiveButton("删除",
				new TabCustomsSaveClickListener(this));
		builder.setNegativeButton("取消",
				new TabCustomsDismissListener(this));
		AlertDialog dialog = builder.create();

		dialog.show();
	}
	
	@Override
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
	}
	@Override
	public void hideLoading() {
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish(); // close this activity and return to preview activity (if there is any)
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		// Back always finishes this activity directly.
		finish();
	}


}
