/*
 * Shows the selected shop's name as the title and starts GoldPriceLoadTask with this activity. The
 * package-visible fields the task may reach (shopId, inflater, progressBar, listView, dataSource)
 * are all assigned before that call.
 */
package com.mitetor.finance.activitys;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.model.GPrice;
import com.mitetor.finance.util.NetworkService;

import java.util.List;

/** One gold shop brand's product prices (started by GoldPriceSelectA with selectedname and selectedid). */
public class GoldShopA extends ActionBarActivity {
	String shopId;
	LayoutInflater inflater;
	List<GPrice> realPrices;
	ProgressBar progressBar;
	ListView listView;
	NetworkService dataSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_shop);
		// Without a selectedid extra, shopId stays null.
		shopId = getIntent().getStringExtra("selectedid");
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("selectedname"));
		findViewById(R.id.price_close).setOnClickListener(new GoldShopCloseListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (ListView) findViewById(R.id.gold_price_list);
		inflater = getLayoutInflater();
		dataSource = new NetworkService();
		// Started last so that every field above is already set when the task begins.
		new GoldPriceLoadTask(this).execute();
	}
}
