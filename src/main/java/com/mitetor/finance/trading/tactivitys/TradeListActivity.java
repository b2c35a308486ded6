package com.mitetor.finance.trading.tactivitys;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.model.CalData;
import com.mitetor.finance.trading.data.TradeFormats;
import com.mitetor.finance.trading.data.TradeRecord;
import com.mitetor.finance.trading.helper.TradeCodes;
import com.mitetor.finance.trading.helper.TradeRecordParser;
import com.mitetor.finance.util.NetworkService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeListActivity extends ActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Package-private fields are shared with the listener, handler and task classes in this
	 * package.
	 */
	String username, marketCode;
	private Spinner codeSpinner, typeSpinner;
	private Calendar calendar;
	int year, month, day;
	Button dateButton;
	SwipeRefreshLayout refreshLayout;
	private ProgressDialog refreshDialog;
	String selectedDate = "";
	private ListView tradeList;
	LayoutInflater inflater;
	ArrayList<String> rawLines;

	String[] codeValues, typeValues;
	List<CalData> orders;
	private ArrayList<TradeRecord> trades; // 交易列表
	List<Map<String, Object>> rows;
	/**
	 * "all" turns off the code filter and "2" turns off the buy/sell filter; see refreshList.
	 */
	String codeFilter = "all", typeFilter = "2";
	int loadingColor = Color.argb(255, 116, 116, 116);

	private NetworkService dataHelper = new NetworkService();
	private TradeCodes tradeProvider;

	/**
	 * Built with the activity on the main thread, so its messages run there and may touch views.
	 */
	final Handler handler = new TradeListHandler(this);

	/**
	 * When the activity is started
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	/**
	 * When the activity is stopped
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_list);
		tradeList = (ListView) findViewById(R.id.trading_orders_listview);
		dateButton = (Button) findViewById(R.id.btn_date);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// 初始化数据
		username = getIntent().getStringExtra("username");
		marketCode = getIntent().getStringExtra("marketcode");
		tradeProvider = new TradeCodes();

		// 初始化筛选条件
		codeValues = TradeCodes.getCodes(this, marketCode);
		typeValues = getResources().getStringArray(R.array.array_tabbar_order_all_open_al);
		ArrayAdapter<String> codeCategoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
				TradeCodes.getCodeNames(this, marketCode));
		codeSpinner = (Spinner) findViewById(R.id.trading_order_spinner_code);
		codeSpinner.setAdapter(codeCategoryAdapter);
		codeSpinner.setOnItemSelectedListener(new CodeFilterListener(this));

		typeSpinner = (Spinner) findViewById(R.id.spinner_type);
		typeSpinner.setOnItemSelectedListener(new StatusFilterListener(this));

		// 刷新控件
		initRefresh();
		// 初始化加载对话框
		initProgressDialog();
		// 初始化日期
		initDate();
		// Runs after initDate, so a date kept across recreation replaces today's.
		if (savedInstanceState != null) {
			selectedDate = savedInstanceState.getString("date");
			dateButton.setText(selectedDate);
		}
		// 初始化成交数据
		loadData(selectedDate);
	}

	/**
	 * 保存当前选择的日期
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// onCreate reads this back under the same key.
		savedInstanceState.putString("date", selectedDate);
	}

	/**
	 * Show Date Picker Dialog
	 */
	private void showDatePicker() {
		new DatePickerDialog(this, new DateSetListener(this), year, month, day).show();
	}

	/**
	 * 格式化成交时间
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 */
	final String formatDate(int year, int month, int day) {
		String date;
		// month < 9 covers the displayed months 1 to 9.
		if (month < 9) {
			date = year + "-0" + (month + 1);
		} else {
			date = year + "-" + (month + 1);
		}

		if (day < 10) {
			date += "-0" + day;
		} else {
			date += "-" + day;
		}
		return date;
	}

	/**
	 * 刷新相关的初始化
	 */
	private void initRefresh() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.trade_list_swipe);
		refreshLayout.setOnRefreshListener(this); // 刷新监听
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.c_ffd800),
				getResources().getColor(R.color.c_ffd800), getResources().getColor(R.color.c_ffd800),
				getResources().getColor(R.color.c_ffd800));
		// refreshList casts the adapter back to TradeListAdapter, so it must stay that type.
		TradeListAdapter tradeAdapter = new TradeListAdapter(this);
		tradeList.setAdapter(tradeAdapter);
	}

	/**
	 * 初始化加载对话框
	 */
	public void initProgressDialog() {
		refreshDialog = new ProgressDialog(this);
		refreshDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		refreshDialog.setMessage("数据刷新中...");
		refreshDialog.setCancelable(true);
	}

	/**
	 * 从当前时间获取年月日作为初始化时间
	 */
	public void initDate() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		selectedDate = formatDate(year, month, day); // 备份一份日期
		dateButton.setText(selectedDate); // 显示日期
	}

	/**
	 * 加载数据
	 */
	void loadData(String chooseDate) {
		TradeLoadTask loadDataTask = new TradeLoadTask(this);
		// Same executor choice as the login tasks. The String[] becomes the task's parameter
		// array, with the date in the first slot.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { chooseDate, null, null });
		} else {
			loadDataTask.execute(new String[] { chooseDate, null, null });
		}
	}

	/**
	 * 发送消息以进行界面刷新
	 * 
	 * @param message
	 *            消息号码
	 */
	void sendMessage(int message) {
		handler.sendEmptyMessage(message);
	}

	/**
	 * 刷新列表
	 */
	public void refreshList() {
		// Rebuilds trades and rows from rawLines on every call, so a filter change needs no
		// reload.
		if (rawLines != null) {
			trades = new ArrayList<>();
			TradeRecordParser parser = new TradeRecordParser();
			for (String line : rawLines) {
				// Skips lines with no "|" and lines starting with one.
				if (line.indexOf("|") > 0) {
					trades.add(parser.parse(line));
				}
			}

			rows = new ArrayList<>();
			for (int i = 0; i < trades.size(); i++) {
				Map<String, Object> row = new HashMap<>();
				TradeRecord trade = trades.get(i);
				String code = trade.getCode();
				String buySell = trade.getBuySell();
				row.put("id", trade.getId());
				row.put("tradeid", trade.getTradeId());
				row.put("ticketid", trade.getTicketId());
				row.put("ordertype", trade.getOrderType());
				row.put("closetime", trade.getCloseTime());
				row.put("code", code);
				row.put("buysell", buySell);
				// A null or non-numeric units or price field throws here.
				row.put("units", TradeFormats.unitsFormat.format(Double.parseDouble(trade.getUnits())));
				row.put("openprice", TradeFormats.priceFormat.format(Double.parseDouble(trade.getOpenPrice())));
				row.put("closeprice", TradeFormats.priceFormat.format(Double.parseDouble(trade.getClosePrice())));
				row.put("profitloss", trade.getProfitLoss());
				row.put("commission", trade.getCommission());
				row.put("keepprice", TradeFormats.priceFormat.format(Double.parseDouble(trade.getKeepPrice())));

				// 判断是否符合筛选条件，若符合，则向 rows 中填东西
				if (("all".equalsIgnoreCase(codeFilter) || codeFilter.equalsIgnoreCase(code))
						&& ("2".equals(typeFilter) || typeFilter.equals(buySell))) {
					rows.add(row);
				}
			}
		} else {
			sendMessage(901);
		}
		((TradeListAdapter) tradeList.getAdapter()).notifyDataSetChanged();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_date:
			// 显示日期选择框
			showDatePicker();
			break;
		case R.id.toolbar_trading_home_icon:
			// 交由父界面处理返回
			getParent().onBackPressed();
			break;
		}
	}

	/**
	 * 刷新是调用
	 */
	@Override
	public void onRefresh() {
		// Reloads the date last chosen, not necessarily today's.
		loadData(selectedDate);
	}

	@Override
	public void onBackPressed() {
		// Same parent requirement as the toolbar home button.
		getParent().onBackPressed();// 交由父界面处理返回
	}

}
