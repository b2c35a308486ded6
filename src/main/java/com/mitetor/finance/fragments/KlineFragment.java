/*
 * Shows a K-line chart for one instrument and keeps its newest bar moving with live quotes.
 * onCreateView builds the view once, reads the instrument from the arguments, wires the toolbar
 * listeners and starts a background load of bars. onResume starts a Session that sends quotes to
 * the handler, which passes them to onDayQuote or onIntradayQuote by period, and onPause stops it.
 * The listeners and handler in this package read and write barCount, period, klineList and
 * chartView directly. The host activity must implement both ResultCallback and LoadingCallback.
 */
package com.mitetor.finance.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.mitetor.finance.R;
import com.mitetor.finance.callback.LoadingCallback;
import com.mitetor.finance.callback.ResultCallback;
import com.mitetor.finance.model.KData;
import com.mitetor.finance.model.PriceData;
import com.mitetor.finance.network.Session;
import com.mitetor.finance.util.CryptoUtil;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NetworkUtil;
import com.mitetor.finance.util.NewsUtils;
import com.mitetor.finance.util.QuoteFetcher;
import com.mitetor.finance.view.KlineChartView;

import java.util.List;

public class KlineFragment extends Fragment {

	private ResultCallback udpListener;
	LoadingCallback dataListener;

	/**
	 * Only the zoom listeners change it, in steps of 9 with clamping; the chart gets it as the
	 * number of bars to show.
	 */
	int barCount = 45;// 27..153, step 9
	KlineChartView chartView;
	String code;
	private String exchange;
	private String name;
	private String decimals;
	private String lastPriceArg;
	private String lastClose;
	String selectedFlag;
	private LinearLayout chartContainer;
	private View rootView;
	List<KData> klineList;
	SharedPreferences prefs;// 上次本地保存的最新解析价格数据
	String lastPrice;
	PriceData latestQuote;
	String period = "day";// "min5","min15","min30","min60","hr2","hr4","day","week","month"
	NetworkService numberParser = new NetworkService();
	Button periodButton;
	private ImageButton indicatorButton;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	ImageButton crosshairButton;
	/**
	 * Entry i is the period code for item i of the period dialog, so this order must match the
	 * select_period array.
	 */
	String[] periods = { "day", "week", "min5", "min15", "min30", "min60",
			"hr4" };
	String[] indicators = { "MACD", "VOL", "RSI", "BOLL", "KDJ", "OBV", "CCI",
			"PSY" };
	private String[] indicatorNames;
	/**
	 * Built with the fragment, so messages are handled on the looper of the thread that created
	 * it.
	 */
	final Handler handler = new KlineHandler(this);
	private Session quotePoller;
	boolean ignoreQuotes = false;

	public KlineFragment() {
		super();
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Both casts fail at attach time, so a host missing either interface crashes here, not on
		// first use.
		try {
			udpListener = (ResultCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnUDPListener,loadDataListener");
		}
		try {
			dataListener = (LoadingCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnUDPListener,loadDataListener");
		}
	}


	@Override
	public void onPause() {
		super.onPause();

		quotePoller.stop();
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new Session is made on every resume with the code read in onCreateView; onPause stops
		// it.
		quotePoller = new Session(code, udpListener, numberParser, handler);
		NetworkUtil.prepare();
		quotePoller.start();
	}

	private void bindButtons(View view) {
		zoomOutButton = (ImageButton) view
				.findViewById(R.id.btn_zoomOut);
		zoomOutButton.setOnClickListener(new ZoomOutListener(this));
		zoomInButton = (ImageButton) view
				.findViewById(R.id.btn_zoomIn);
		zoomInButton.setOnClickListener(new ZoomInListener(this));
//十字光标
		crosshairButton = (ImageButton) view
				.findViewById(R.id.btn_crosshair);
		crosshairButton.setOnClickListener(new CrosshairToggleListener(this));
		periodButton = (Button) view.findViewById(R.id.btn_period);
		periodButton.setOnClickListener(new PeriodClickListener(this));
		indicatorButton = (ImageButton) view
				.findViewById(R.id.btn_indicator);
		indicatorButton.setOnClickListener(new IndicatorClickListener(this));

	}

	public void refreshChart() {

		if (klineList != null && klineList.size() > 0) {
// 再次初始化，让最新价格随行情变动
			chartView.setInitFlag(true);
			chartView.setKlineData(klineList, barCount);
		}
	}

	/**
	 * Synchronized on this fragment with onIntradayQuote, so a reload never swaps the bar list
	 * during an intraday update. The latest known price then becomes the last bar's close.
	 */
	final synchronized void loadKline(String ex, String code, String type) {
		String timeStamp = NewsUtils.currentUnixTime(this.getActivity());
		String baseURL = "http://htmmarket.fx678.com/kline.php?excode=PA_EX&code=PA_CODE&type=PA_TYPE&time=PA_TIME&token=TOKEN_PLACEHOLDER&key=PA_KEY";
		QuoteFetcher fetcher = new QuoteFetcher();
		// The key is a digest of the exchange, the last six characters of the timestamp and two
		// fixed strings, so it changes with each timestamp.
		String url = baseURL
				.replaceFirst("PA_EX", ex)
				.replace("PA_CODE", code)
				.replace(
						"PA_TYPE",
						type)
				.replace("PA_TIME", timeStamp)
				.replaceFirst(
						"PA_KEY",
						CryptoUtil.digest(ex
								+ NewsUtils.lastSix(timeStamp)
								+ "TOKEN_PLACEHOLDER"
								+ "KEY_SALT_PLACEHOLDER"));
		// The next line reads the last element, so an empty list would make get throw.
		klineList = fetcher.fetchPriceBars(url);

		KData lastbar2 = klineList.get(klineList.size() - 1);
		/************
		 * 读取之前存储的在线最新价，并替换到历史数据最后一条上。
		 ****/
		prefs = this.getActivity().getSharedPreferences(
				"prefs_lastprice", Context.MODE_PRIVATE);
		lastPrice = prefs.getString("last_price", "");

		// An empty saved price means none is stored yet; the last argument is used instead.
		if (this.lastPrice.equals("")) {
			this.klineList.get(klineList.size() - 1).setClose(
					this.lastPriceArg);
		} else {
			this.klineList.get(klineList.size() - 1).setClose(this.lastPrice);
		}
	}

	void postMessage(int message) {
		handler.sendEmptyMessage(message);
//发送空的消息到消息队列
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs on every view creation; on the first call the list is still null, so the saved
		// price is applied only to a later, already loaded list.
		this.prefs = getActivity().getSharedPreferences("prefs_lastprice",
				Context.MODE_PRIVATE);
		this.lastPrice = prefs.getString("last_price", "");
		// 直接用保存的最新价格覆盖历史数据最后一条
		if ((klineList != null && klineList.size() > 0) && !lastPrice.equals("")) {
			this.klineList.get(klineList.size() - 1).setClose(lastPrice);
		}

		// The view is built once and cached, so arguments are read and the first load started only
		// once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_kline, container,
					false);
			Bundle b = getArguments();
			this.code = b.getString("code");
			this.exchange = b.getString("ex");
			this.name = b.getString("name");
			this.decimals = b.getString("decimal");
			this.lastPriceArg = b.getString("last");
			this.selectedFlag = b.getString("selected");
			this.lastClose = b.getString("lastclose");

			indicatorNames = getResources().getStringArray(
					R.array.select_tech_bar);

			bindButtons(rootView);
			chartContainer = (LinearLayout) rootView
					.findViewById(R.id.frag_containerklineView);
			chartView = new KlineChartView(getActivity(), decimals);
			chartContainer.addView(chartView);

			// The selected argument goes into the exchange slot of the request, with period
			// starting as day.
			startKlineTask(this.selectedFlag, this.code, period);
		}
		// A cached view may still sit in an earlier container; detaching it lets the caller add it
		// again without an already-has-parent error.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	// 读取K线行情数据task
	@SuppressLint("NewApi")
	final void startKlineTask(String ex, String code, String type) {
		RequestTask task = new RequestTask(this);
		// From Honeycomb on, AsyncTask runs tasks one at a time by default; the thread pool lets
		// this load run alongside the update task.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { ex, code, type });
		} else {
			task.execute(new String[] { ex, code, type });
		}
	}

	// 更新K线数据task
	@SuppressLint("NewApi")
	private void startUpdateTask(String ex, String code, String type,
			KData klineData, Long unix_time) {
		SaveQuoteTask task = new SaveQuoteTask(
				this, klineData, unix_time);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { ex, code, type });
		} else {
			task.execute(new String[] { ex, code, type });
		}
	}

	/**
	 * Used for day, week and month: rebuilds the newest bar from the quote instead of starting a
	 * new one.
	 */
	public void onDayQuote(PriceData quote) {
		if (klineList != null && klineList.size() > 0) {
			KData lastone = klineList.get(klineList.size() - 1);
			KData kd = new KData();
			// Time comes from the quote; open and date stay those of the old bar, since the second
			// setOpen decides the value.
			kd.setTimeLong(String.valueOf(Long.valueOf(quote.getPriceQuoteTime())));
			kd.setOpen(quote.getPriceOpen());
			kd.setOpen(lastone.getOpen());
			kd.setClose(quote.getPriceLast());
			kd.setDate(lastone.getDate());
			// High and low only widen: with high 10.5, low 10.0 and a quote at 10.7, the new bar
			// gets high 10.7 and low 10.0.
			if (numberParser.parseFloatOrZero(quote.getPriceLast()) > numberParser
					.parseFloatOrZero(lastone.getHigh())) {
				kd.setHigh(quote.getPriceLast());
			} else {
				kd.setHigh(lastone.getHigh());
			}
			if (numberParser.parseFloatOrZero(quote.getPriceLast()) < numberParser
					.parseFloatOrZero(lastone.getLow())) {
				kd.setLow(quote.getPriceLast());
			} else {
				kd.setLow(lastone.getLow());
			}
			this.klineList.remove(this.klineList.size() - 1);
			this.klineList.add(kd);
			chartView.setInitFlag(true);
			// While getRight2edge is true the bar is stored but the chart is not handed the new
			// list.
			if (!chartView.getRight2edge()) {
				chartView.setKlineData(this.klineList, barCount);
			}

		}
	}

	final synchronized void onIntradayQuote(PriceData quote) {
		if (klineList != null && klineList.size() > 0) {
			if (quote != null) {
				KData lastone = klineList.get(klineList.size() - 1);
				// Period length in seconds; a period not listed leaves 0.
				int time_long = 0;
				if ("min1".equals(period)) {
					time_long = 60;
				} else if ("min5".equals(period)) {
					time_long = 300;
				} else if ("min15".equals(period)) {
					time_long = 900;
				} else if ("min30".equals(period)) {
					time_long = 1800;
				} else if ("min60".equals(period)) {
					time_long = 3600;
				} else if ("hr2".equals(period)) {
					time_long = 7200;
				} else if ("hr4".equals(period)) {
					time_long = 14400;
				} else if ("day".equals(period)) {
					time_long = 86400;
				} else if ("week".equals(period)) {
					time_long = 640800;
				} else if ("month".equals(period)) {
					time_long = 19864800;
				}
				Long last_time = Long.parseLong(lastone.getTimeLong());
				Long diff = Long.valueOf(Long.parseLong(quote
						.getPriceQuoteTime()))
						- last_time;
				// 当报价时间不小于K线最新时间时
				if (diff >= 0) {
					startUpdateTask(this.selectedFlag, this.code, period,
							lastone, last_time + time_long);
				} else {
					// current is the same object as lastone, so open, time and date keep their
					// values; only close, high and low change.
					KData current = klineList.get(klineList.size() - 1);
					current.setOpen(lastone.getOpen());
					current.setTimeLong(String.valueOf(Long.valueOf(lastone.getTimeLong())));
					current.setDate(lastone.getDate());
					current.setClose(quote.getPriceLast());
//当前的最新价
					if (numberParser.parseFloatOrZero(quote.getPriceLast()) > numberParser
							.parseFloatOrZero(lastone.getHigh())) {
						current.setHigh(quote.getPriceLast());
					} else {
						current.setHigh(lastone.getHigh());
					}
					if (numberParser.parseFloatOrZero(quote.getPriceLast()) < numberParser
							.parseFloatOrZero(lastone.getLow())) {
						current.setLow(quote.getPriceLast());
					} else {
						current.setLow(lastone.getLow());
					}

					// 初始化，让最新价格与Y坐标最上面数据随行情变动
					chartView.setInitFlag(true);
//高低价格
					chartView.setPriceRange(numberParser.parseFloatOrZero(current.getLow()),numberParser.parseFloatOrZero(current.getHigh()));
				}
			}
		}
	}
}
