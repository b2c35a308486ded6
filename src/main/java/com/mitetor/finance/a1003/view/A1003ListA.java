/*
 * Tools list screen with a toolbar Up button; onClick routes taps to closing the screen, opening
 * the calculator_gold web page, or starting the currency converter, and Umeng session timing
 * follows resume and pause.
 */
package com.mitetor.finance.a1003.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mitetor.finance.R;
import com.mitetor.finance.activitys.CurrencyConverterA;
import com.mitetor.finance.util.WebPageLauncher;
import com.umeng.analytics.MobclickAgent;

public class A1003ListA extends ActionBarActivity {

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call, so Umeng measures the session between the two.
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
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;
		switch (item.getItemId()) {
		// The item is consumed with no action, so the method returns true without reaching super.
		case R.id.action_settings:
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			b = super.onOptionsItemSelected(item);
			break;
		}

		return b;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a1003_list_a);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The toolbar has to be installed before getSupportActionBar is used on the next line.
		setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton:
			finish();
			break;
		case R.id.calculator_gold:
			// The event is logged before the page opens, so every tap is counted.
			MobclickAgent.onEvent(this, "M_TOOL");
			new WebPageLauncher().openWebPage(this, "http://tools.example/MobileToolCalculator/index.html",
					getResources().getString(R.string.a1003_calculator_gold));
			break;
		case R.id.currencyconverter:
			startActivity(new Intent(A1003ListA.this, CurrencyConverterA.class));
			break;
		}
	}
}
