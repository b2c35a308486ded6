/*
 * Currency converter screen that lists exchange rates and recomputes every row when a broadcast
 * carries a new amount. onCreate wires the list, adapter, refresh and close buttons, registers
 * RmbPriceReceiver for the rmbpricechange action and starts CurrencyConverterLoadTask through
 * loadRates. The receiver rewrites the money and RMB values of each item in rateItems and asks the
 * adapter to redraw. onDestroy unregisters it, matching the registration in onCreate.
 */
package com.mitetor.finance.activitys;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.model.Constants;
import com.mitetor.finance.model.RmbPrice;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.ProgressHelper;
import com.mitetor.finance.view.ProgressView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CurrencyConverterA extends ActionBarActivity {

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
        // This pairs with registerReceiver in onCreate; a receiver left registered past onDestroy
        // would keep a reference to this finished activity.
        unregisterReceiver(rateReceiver);
        rateReceiver = null;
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
		setContentView(R.layout.currency_converter_list);
		listView = (ListView) findViewById(R.id.price_life_list);
		layoutInflater = getLayoutInflater();
		actionButton = (Button) findViewById(R.id.update);
		actionButton.setOnClickListener(new CurrencyConverterRefreshClickListener(this));
		rateReceiver = new RmbPriceReceiver();
		receiverFilter = new IntentFilter();
		// The receiver hears only broadcasts sent with this exact action string.
		receiverFilter.addAction("android.intent.action.rmbpricechange");
		this.registerReceiver(rateReceiver, receiverFilter);
		progressDialog = new ProgressDialog(this);
		loader = new ProgressHelper();
		dataHelper = new NetworkService();
		adapter = new CurrencyConverterAdapter(this);
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CurrencyConverterItemClickListener(this));

		// Loading starts after the adapter and the receiver are in place, so the list and the
		// broadcast path both exist before the task begins.
		loadRates();
		
		 Button priceCloseBtn = (Button) findViewById(R.id.price_close);
		 priceCloseBtn.setOnClickListener(new CurrencyConverterCloseListener(this));
	}

    private Button actionButton;
	ProgressView progressView;
	ProgressDialog progressDialog;
	ProgressHelper loader;
	NetworkService dataHelper;
	CurrencyConverterAdapter adapter;
	private ListView listView;
	List<RmbPrice> rateItems;
	LayoutInflater layoutInflater;
	private RmbPriceReceiver rateReceiver;
	private IntentFilter receiverFilter;
	/**
	 * Every broadcast overwrites this from its exchange_bol extra; it decides which side of the
	 * conversion the entered amount belongs to.
	 */
	boolean reverseMode = false;
	/**
	 * Flag drawables kept in a fixed order, one per currency, 21 entries.
	 */
	int[] currencyIcons = {R.drawable.usa, R.drawable.gbp, R.drawable.eur, R.drawable.hkd, R.drawable.rub, R.drawable.jpy, R.drawable.mop,
			R.drawable.thb, R.drawable.krw, R.drawable.myr, R.drawable.twd, R.drawable.chf, R.drawable.sgd, R.drawable.sek,
			R.drawable.dkk, R.drawable.nok, R.drawable.cad, R.drawable.nzd, R.drawable.inr, R.drawable.aud, R.drawable.php};

	/**
	 * From HONEYCOMB on, plain execute runs AsyncTasks one at a time on a shared serial executor,
	 * so the thread pool lets this load run alongside other tasks; older versions already run
	 * execute on a pool. The two null Void arguments carry no data.
	 */
	final void loadRates() {
		CurrencyConverterLoadTask loadTask = new CurrencyConverterLoadTask(this);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new Void[] { null, null });
		} else {
			loadTask.execute(new Void[] { null, null });
		}
	}

    // 接收广播
    class RmbPriceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only exchange1_num drives the math, and exchange2_num is read and discarded. A
            // missing or empty exchange1_num leaves every item and the list unchanged.
            String exchange1 = intent.getExtras().getString("exchange1_num");
            intent.getExtras().getString("exchange2_num");
            reverseMode = intent.getExtras().getBoolean("exchange_bol");
            if (exchange1 != null && !"".equals(exchange1)) {

                // Reverse mode treats the amount as RMB: each item's money becomes amount / 100 *
                // rate, and its RMB field keeps the raw text. For an amount of 200 and a rate of
                // 650, money is 1300, formatted with Constants.DECIMAL_2.
                if (reverseMode) {
                    Double num = Double.parseDouble(exchange1);
                    for (int i = 0; i < rateItems.size(); i++) {
                        rateItems.get(i)
                                .setMoney(
                                        Constants.DECIMAL_2
                                                .format(num
                                                        / 100.0
                                                        * rateItems.get(i)
                                                        .getRate()));
                        rateItems.get(i).setRmb(exchange1);
                    }
                } else {
                    // Otherwise the amount is the foreign money, and each RMB field becomes amount
                    // * 100 / rate; an amount of 100 with a rate of 650 gives about 15.38 before
                    // formatting. parseDouble needs the text to be numeric.
                    Double num = Double.parseDouble(exchange1);
                    for (int i = 0; i < rateItems.size(); i++) {
                        rateItems.get(i).setMoney(exchange1);
                        rateItems
                                .get(i)
                                .setRmb(Constants.DECIMAL_2.format(num * 100.0
                                        / rateItems.get(i).getRate()));
                    }
                }
                // The items change in place, so this notify is what makes the ListView redraw with
                // the new values.
                adapter.notifyDataSetChanged();

            }
        }

    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home (up) item closes the screen; every other item goes to the default handling.
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
