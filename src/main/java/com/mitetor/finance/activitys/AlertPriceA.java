/*
 * Lets the user set a one-time price alert for one security passed in the intent, with an upper
 * price, a lower price and a change percentage, each switched by its own checkbox. onCreate fills
 * the quote views from the extras and loads any saved alert through AlertPriceDao to pre-check
 * boxes and fill inputs. The save button posts message 1 to the handler after 500 ms. saveAlert
 * checks the enabled fields against the current price, inserts or updates the stored alert, then
 * stops and restarts AlertPriceS.
 */
package com.mitetor.finance.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.database.AlertPriceDao;
import com.mitetor.finance.model.AlertPrice;
import com.mitetor.finance.services.AlertPriceS;
import com.umeng.analytics.MobclickAgent;

public class AlertPriceA extends ActionBarActivity {
	Button closeButton;
	private EditText upperPriceInput;
	private EditText lowerPriceInput;
	private EditText changePercentInput;
	private String code;
	private String exchange;
	private String name;
	/**
	 * Decimal place count as text from the "df" extra; it is parsed into decimalPlaces and also
	 * stored with the alert.
	 */
	private String decimalText;
	private int decimalPlaces;
	private String price;
	private String change;
	private String change100;
	private TextView nameView;
	private TextView priceView;
	private TextView changeView;
	private TextView change100View;
	private CheckBox upperCheck;
	private CheckBox lowerCheck;
	private CheckBox changeCheck;
	/**
	 * Read by saveAlert to decide which alert kinds are active; they start false and this class
	 * only reads them.
	 */
	boolean upperEnabled;
	boolean lowerEnabled;
	boolean changeEnabled;
	private AlertPriceDao alertDb;
	private Handler handler = new AlertPriceHandler(this);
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
		setContentView(R.layout.pricealertnew);
		Intent intent = getIntent();
		code = intent.getStringExtra("code");
		exchange = intent.getStringExtra("ex");
		name = intent.getStringExtra("name");
		decimalText = intent.getStringExtra("df");
		price = intent.getStringExtra("price");
		change = intent.getStringExtra("change");
		change100 = intent.getStringExtra("change100");
		nameView = (TextView) findViewById(R.id.code_name);
		priceView = (TextView) findViewById(R.id.desc_price);
		changeView = (TextView) findViewById(R.id.desc_change);
		change100View = (TextView) findViewById(R.id.desc_change100);
		nameView.setText(name);
		priceView.setText(price);
		changeView.setText(change);
		change100View.setText(change100);
		// The df extra must hold an integer string, or parseInt throws.
		decimalPlaces = Integer.parseInt(decimalText);
		upperPriceInput = (EditText) findViewById(R.id.desc_price_up_input);
		upperPriceInput.addTextChangedListener(new AlertPriceUpperTextWatcher(this));
		lowerPriceInput = (EditText) findViewById(R.id.desc_price_down_input);
		lowerPriceInput
				.addTextChangedListener(new AlertPriceLowerTextWatcher(this));
		changePercentInput = (EditText) findViewById(R.id.desc_change100_input);
		changePercentInput
				.addTextChangedListener(new AlertPriceChangeTextWatcher(this));
		upperCheck = (CheckBox) findViewById(R.id.desc_price_up_checkbox);
		upperCheck.setOnCheckedChangeListener(new AlertPriceUpperCheckListener(this));
		lowerCheck = (CheckBox) findViewById(R.id.desc_price_down_checkbox);
		lowerCheck.setOnCheckedChangeListener(new AlertPriceLowerCheckListener(this));
		changeCheck = (CheckBox) findViewById(R.id.desc_change100_checkbox);
		changeCheck.setOnCheckedChangeListener(new AlertPriceChangeCheckListener(this));
		alertDb = new AlertPriceDao(this);
		// The DAO is closed right after this lookup and reopened in saveAlert.
		AlertPrice alert = alertDb.findAlert(code);
		alertDb.close();
		// A null code on the returned alert means nothing is stored for this security, so every
		// box stays unchecked and every input empty.
		if (alert.getCode() != null) {
			if (alert.getAlertAboveState()) {
				upperCheck.setChecked(true);
				upperPriceInput.setText(alert.getAlertAbove());
			}
			if (alert.getAlertBelowState()) {
				lowerCheck.setChecked(true);
				lowerPriceInput.setText(alert.getAlertBelow());
			}
			if (alert.getAlertChange100State()) {
				changeCheck.setChecked(true);
				changePercentInput.setText(alert.getAlertChange100());
			}
		}
		closeButton = (Button) findViewById(R.id.top_left_close);
		closeButton.setOnClickListener(new AlertPriceCloseListener(this));
	}

	/**
	 * Removes at most one character per call: a second leading zero ("00" becomes "0"), a leading
	 * dot (".5" becomes "5"), the first digit past decimalPlaces (with 2, "1.234" has the dot at
	 * 1, so index 4 goes and "1.23" remains), or the dot itself when decimalPlaces is 0.
	 */
	final void limitDecimalPlaces(Editable s) {
		String t = s.toString();
		int index = t.indexOf(".");
		int zero = t.indexOf("0");
		// indexOf("0", 1) == 1 only when the second character is also '0'.
		if (zero == 0 && t.indexOf("0", 1) == 1) {
			s.delete(zero + 1, zero + 2);
		} else if (index >= 0) {
			if (index == 0) {
				s.delete(index, index + 1);
			} else if (decimalPlaces > 0) {
				if (t.length() - index - 1 > decimalPlaces) {
					s.delete(index + decimalPlaces + 1,
							index + decimalPlaces + 2);
				}
			} else {
				s.delete(index, index + 1);
			}
		}
	}

	/**
	 * Like limitDecimalPlaces, but always with two places: "12.345" has its dot at 2 and three
	 * fraction digits, so index 5 is deleted and "12.34" remains. A leading dot is removed.
	 */
	final void limitTwoDecimals(Editable s) {
		String t = s.toString();
		int index = t.indexOf(".");
		if (index >= 0) {
			if (index == 0) {
				s.delete(index, index + 1);
			} else if (t.length() - index - 1 > 2) {
				s.delete(index + 3, index + 4);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_close:
			finish();
			break;
		case R.id.save_settings:
			finish();
			break;
		case R.id.desc_price_save_button:
			// Saving waits 500 ms through the handler instead of running inside the click.
			handler.sendEmptyMessageDelayed(1, 500);
			break;
		default:
			break;
		}
	}

	// 报警保存
	final void saveAlert() {
		String upText = upperPriceInput.getText().toString().trim();
		String downText = lowerPriceInput.getText().toString().trim();
		String changeText = changePercentInput.getText().toString().trim();
		// At least one alert kind must be checked, or nothing is saved.
		if (!upperEnabled && !lowerEnabled && !changeEnabled) {
			Toast.makeText(this, "没有选择预警内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (upperEnabled) {
			if ("".equals(upText)) {
				Toast.makeText(this, "<价格涨到：>没有填写", Toast.LENGTH_SHORT).show();
				return;
			} else if (Double.parseDouble(price) > Double.parseDouble(upText)) {
				Toast.makeText(this, "涨到的价格应该比现价高", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (lowerEnabled) {
			if ("".equals(downText)) {
				Toast.makeText(this, "<价格跌到：>没有填写", Toast.LENGTH_SHORT).show();
				return;
			} else if (Double.parseDouble(price) < Double.parseDouble(downText)) {
				Toast.makeText(this, "跌到的价格应该比现价低", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The change percentage is only checked for being non-empty; there is no range check.
		if (changeEnabled) {
			if ("".equals(changeText)) {
				Toast.makeText(this, "<涨跌幅：>没有填写", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		AlertPrice alert = new AlertPrice();
		alert.setKey(exchange);
		alert.setCode(code);
		alert.setName(name);
		alert.setDf(decimalText);
		// All three texts are stored even for unchecked kinds; the state flags mark which ones are
		// active.
		alert.setAlertAbove(upText);
		alert.setAlertBelow(downText);
		alert.setAlertChange100(changeText);
		alert.setAlertAboveState(upperEnabled);
		alert.setAlertBelowState(lowerEnabled);
		alert.setAlertChange100State(changeEnabled);
		alertDb.open();
		// An existing alert for this code is updated in place, so each security keeps a single
		// stored alert.
		if (alertDb.hasAlert(code)) {
			int updateId = alertDb.updateAlert(code, alert);
			alertDb.close();
			// A result of -1 means failure; a toast is shown and the screen stays open so the user
			// can try again.
			if (updateId != -1) {
				Toast.makeText(this, "价格预警更新成功,有效期一次！", Toast.LENGTH_SHORT)
						.show();
				restartAlertService();
				finish();
			} else {
				Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			long insertId = alertDb.insertAlert(alert);
			alertDb.close();
			if (insertId != -1) {
				Toast.makeText(this, "价格预警设置成功,有效期一次！", Toast.LENGTH_SHORT)
						.show();
				restartAlertService();
				finish();
			} else {
				Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void restartAlertService() {
		Intent serviceIntent = new Intent(this, AlertPriceS.class);
		// Stopping before starting makes the service begin again from scratch rather than just
		// take another start command while running.
		stopService(serviceIntent);
		startService(serviceIntent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isMatched = false;
		switch (item.getItemId()) {
		// The action bar home item closes the screen like the close button.
		case android.R.id.home:
			finish();
			isMatched = true;
			break;
		default:
			isMatched = super.onOptionsItemSelected(item);
		}
		return isMatched;
	}
}
