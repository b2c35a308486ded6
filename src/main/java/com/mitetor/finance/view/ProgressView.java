/*
 * A dialog built from the given layout. onCreate fills in the title and starting amounts, then
 * makes ProgressViewInputWatcher call convert on every edit and ProgressViewClickListener swap the
 * direction or close. reverse is the shared state: showUnits and convert read it and the swap
 * button flips it, so the unit labels and the formula always agree. Every successful conversion
 * also broadcasts the amount.
 */
package com.mitetor.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.model.Constants;

/**
 * The currency calculator of CurrencyConverterA: converts an amount of the row's currency to RMB
 * (reverse: RMB to the currency) at rate, units of the currency per 100 RMB, and broadcasts the
 * amount so that the converter recomputes every row from it.
 */
public class ProgressView extends Dialog {
	private final int layoutId;
	private final String name;
	private final float rate;
	private final String rmb;
	private final String money;
	private final String code;
	/**
	 * Package-private, like input and result, so that the listeners can flip it and use both
	 * views.
	 */
	boolean reverse;
	EditText input;
	TextView result;
	private TextView fromUnit;
	private TextView toUnit;

	public ProgressView(Context context, int theme, int layoutId, String name, float rate, String rmb, String money,
			boolean reverse, String code) {
		super(context, theme);
		this.layoutId = layoutId;
		this.name = name;
		this.rate = rate;
		this.rmb = rmb;
		this.money = money;
		this.reverse = reverse;
		this.code = code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		((TextView) findViewById(R.id.calc_title)).setText(name + " " + code);
		input = (EditText) findViewById(R.id.calc_input);
		result = (TextView) findViewById(R.id.calc_result);
		fromUnit = (TextView) findViewById(R.id.calc_from);
		toUnit = (TextView) findViewById(R.id.calc_to);
		showUnits();
		// The text is set before the watcher is added, so the starting amounts trigger no
		// conversion or broadcast.
		input.setText(reverse ? rmb : money);
		result.setText(reverse ? money : rmb);
		input.addTextChangedListener(new ProgressViewInputWatcher(this));
		ProgressViewClickListener clickListener = new ProgressViewClickListener(this);
		findViewById(R.id.calc_swap).setOnClickListener(clickListener);
		findViewById(R.id.calc_close).setOnClickListener(clickListener);
	}

	void showUnits() {
		fromUnit.setText(reverse ? "CNY" : code);
		toUnit.setText(reverse ? code : "CNY");
	}

	void convert() {
		String amount = input.getText().toString().trim();
		double value;
		try {
			// Empty or non-numeric text clears the result and broadcasts nothing.
			value = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			result.setText("");
			return;
		}
		// At rate 15, 30 units of the currency give 30 × 100 / 15 = 200 RMB, and 200 RMB in
		// reverse gives 200 × 15 / 100 = 30.
		String converted = Constants.DECIMAL_2.format(reverse ? value * rate / 100.0 : value * 100.0 / rate);
		result.setText(converted);
		Intent intent = new Intent("android.intent.action.rmbpricechange");
		// The amount is sent as typed and the result as formatted; exchange_bol carries the
		// direction and is true when the typed amount is RMB.
		intent.putExtra("exchange1_num", amount);
		intent.putExtra("exchange2_num", converted);
		intent.putExtra("exchange_bol", reverse);
		getContext().sendBroadcast(intent);
	}
}
