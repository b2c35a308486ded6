/*
 * Shows a price chart for one instrument and keeps it current. onCreateView reads the arguments
 * and starts FetchQuoteTask, which calls fetchQuote on a worker thread to fetch bars and derive
 * latestQuote. The task then posts 902, and the handler calls applyQuote on the UI thread. A
 * Session, started in onResume and stopped in onPause, is given the handler, whose message 903
 * also reaches applyQuote for a matching code. applyQuote recomputes the change, adds a live bar
 * to the chart and, when the quote runs too far past the last bar, starts FetchLatestTask to
 * refetch.
 */
package com.mitetor.finance.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;

import com.mitetor.finance.R;
import com.mitetor.finance.callback.LoadingCallback;
import com.mitetor.finance.callback.ResultCallback;
import com.mitetor.finance.network.Session;
import com.mitetor.finance.util.CryptoUtil;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NetworkUtil;
import com.mitetor.finance.util.NewsUtils;
import com.mitetor.finance.util.QuoteFetcher;
import com.mitetor.finance.view.QuoteChartView;

import java.util.List;

public class StockDetailFragment extends Fragment {
    private com.mitetor.finance.view.QuoteChartView chartView;
    private LinearLayout chartContainer;
    String code;
    private String decimal;
    private String exchange;
    LoadingCallback loadListener;
    private com.mitetor.finance.network.Session quoteClient;
    private String name;
    private ProgressDialog progressDialog;
    /**
     * Written by fetchQuote on a worker thread and read on the UI thread after message 902.
     */
    com.mitetor.finance.model.PriceData latestQuote;
    /**
     * The last element is treated as the newest bar throughout.
     */
    private List<com.mitetor.finance.model.KData> quoteList;
    private com.mitetor.finance.util.NetworkService helper;
    private ResultCallback listener;
    /**
     * Previous close as text; it must parse as a float wherever applyQuote and fetchQuote use it.
     */
    private String lastCloseText;
    private View rootView;
    private String last;
    private SharedPreferences optionalPrefs;
    /**
     * Holds last_price, which overrides the newest bar's close when it is not empty.
     */
    SharedPreferences lastPricePrefs;
    final Handler handler;
    String lastPrice;

    public StockDetailFragment() {
        this.handler = new StockDetailHandler(this);
    }

    void sendMessage(int messageType) {
        this.handler.sendEmptyMessage(messageType);
    }

    void applyQuote(com.mitetor.finance.model.PriceData data) {
        this.latestQuote = data;
        // latestQuote is stored before this check, but a quote from a source other than this
        // fragment's exchange is not drawn. getPriceSource must not be null, or the equals call
        // throws.
        if (this.latestQuote != null && this.latestQuote.getPriceSource().equals(this.exchange)) {
            // data and latestQuote are the same object, so the bar added below carries a volume of
            // "1".
            data.setPriceTurnover("1");
            // Example: a last close of 20 and a last price of 19 give an updown of -1.0 and a
            // percent of -5.0.
            if (Float.parseFloat(this.lastCloseText) != 0) {
                float priceLast = this.helper.parseFloatOrZero(this.latestQuote.getPriceLast());
                float priceUpDown = priceLast - Float.parseFloat(this.lastCloseText);
                float priceUpDownPercent = priceUpDown / Float.parseFloat(this.lastCloseText) * 100;
                this.latestQuote.setPriceUpdown(priceUpDown + "");
                this.latestQuote.setPriceUpdownPercent(priceUpDownPercent + "");
                this.latestQuote.setPriceLastClose(String.valueOf(this.lastCloseText));
            }

            if (quoteList != null && quoteList.size() > 0) {

                this.chartView.setInitFlag(true);
                this.chartView.setData(this.quoteList);

                com.mitetor.finance.model.KData tmpKData = new com.mitetor.finance.model.KData();
                tmpKData.setAverage(this.latestQuote.getPriceBid());
                if (this.latestQuote.getPriceLast() == null) {
                    tmpKData.setClose(this.latestQuote.getPriceLastClose());
                } else {
                    tmpKData.setClose(this.latestQuote.getPriceLast());
                }
                tmpKData.setDate(this.helper.formatDateTime(this.latestQuote.getPriceQuoteTime()));
                tmpKData.setTimeLong(this.latestQuote.getPriceQuoteTime());
                tmpKData.setHigh(this.latestQuote.getPriceHigh());
                tmpKData.setLow(this.latestQuote.getPriceLow());
                tmpKData.setOpen(this.latestQuote.getPriceOpen());
                tmpKData.setVolume(this.latestQuote.getPriceTurnover());
                this.chartView.addData(tmpKData);

                // reload when the quote is more than five minutes past the last bar
                try {
                    // Quote times are compared as whole numbers. With a last bar at 1000, a quote
                    // at 1301 exceeds 1000 + 300 and triggers a refetch, while 1300 does not.
                    // Unparseable times skip the check silently.
                    Long latestpriceTime = Long.parseLong(data.getPriceQuoteTime());
                    Long lastKDataTime = Long.parseLong(this.quoteList.get(this.quoteList.size() - 1).getTimeLong());
                    if (latestpriceTime > lastKDataTime + 60 * 5) {
                        // The refetch replaces quoteList and latestQuote, then posts 902, which
                        // calls applyQuote again.
                        this.loadLatest(this.exchange, this.code);
                    }
                } catch (Exception e) {

                }

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (ResultCallback) activity;
            // The activity must fill both roles; loadListener drives the loading indicator in
            // FetchQuoteTask.
            loadListener = (LoadingCallback) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString() + " must implement OnUDPListener,LoadDataListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.quoteClient.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Session is built on every resume from helper and code, both set in onCreateView,
        // which runs before onResume.
        this.quoteClient = new Session(code, listener, helper, handler);
        NetworkUtil.prepare();
        this.quoteClient.start();

    }

    /**
     * Synchronized on the fragment, so overlapping FetchQuoteTask and FetchLatestTask runs fetch
     * one at a time.
     */
    final synchronized void fetchQuote(String excode, String code) {
        String currentTime = NewsUtils.currentUnixTime(this.getActivity());
        String url = "http://htmmarket.fx678.com/time.php?excode=PA_EX&code=PA_CODE&time=PA_TIME&token=YOUR_MARKET_TOKEN&key=PA_KEY";
        // The template's placeholders are filled in. The exchange, code and current time go in
        // directly. The key is CryptoUtil.digest of the exchange code, NewsUtils.lastSix of the
        // time and two fixed strings.
        url = url.replaceFirst("PA_EX", excode).replace("PA_CODE", code).replace("PA_TIME", currentTime).replaceFirst("PA_KEY", CryptoUtil.digest(excode + NewsUtils.lastSix(currentTime) + "YOUR_MARKET_TOKEN" + "YOUR_MARKET_SECRET"));

        QuoteFetcher fetcher = new QuoteFetcher();
        // A null or empty result leaves latestQuote and the chart's last close unchanged.
        this.quoteList = fetcher.fetchPriceBars(url);
        if (this.quoteList != null && this.quoteList.size() >= 1) {

            // latestQuote is rebuilt entirely from the newest bar, as if it were a live tick.
            this.latestQuote = new com.mitetor.finance.model.PriceData();
            com.mitetor.finance.model.KData k = this.quoteList.get(this.quoteList.size() - 1);
            this.lastPrice = this.lastPricePrefs.getString("last_price", "");
            // A stored last_price takes priority over the last argument for the newest bar's
            // close. k is that same bar, so latestQuote's last price gets the overridden value
            // too.
            if (this.lastPrice.equals("") == false) {
                this.quoteList.get(this.quoteList.size() - 1).setClose(this.lastPrice);
            } else {
                this.quoteList.get(this.quoteList.size() - 1).setClose(this.last);
            }


            this.latestQuote.setPriceSource(excode);
            this.latestQuote.setPriceCode(code);
            this.latestQuote.setPriceLast(k.getClose());

            this.latestQuote.setPriceBid(k.getAverage());
            this.latestQuote.setPriceQuoteTime(k.getTimeLong());
            this.latestQuote.setPriceHigh(k.getHigh());
            this.latestQuote.setPriceLow(k.getLow());
            this.latestQuote.setPriceOpen(k.getOpen());
            this.latestQuote.setPriceTurnover(k.getVolume());
            this.latestQuote.setPriceClose(k.getClose());
            // lastclose must be numeric; otherwise this throws inside the task and is reported as
            // message 900.
            this.chartView.setLastClose(Float.parseFloat(this.lastCloseText));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read on each onCreateView, so a last_price saved since the previous fetch is applied to
        // bars already held.
        lastPricePrefs = this.getActivity().getSharedPreferences("prefs_lastprice", Context.MODE_PRIVATE);
        lastPrice = lastPricePrefs.getString("last_price", "");
        if (this.quoteList != null && this.quoteList.size() > 0 && lastPrice.equals("") == false ) {
            this.quoteList.get(this.quoteList.size() - 1).setClose(lastPrice);
        }
        this.helper = new NetworkService();
        // Arguments, chart and the first load are set up once per instance; later calls reuse the
        // cached root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_quotedetail,
                    container, false);
            code = getArguments().getString("code");
            exchange = getArguments().getString("ex");
            name = getArguments().getString("name");
            decimal = getArguments().getString("decimal");
            last = getArguments().getString("last");
            lastCloseText = getArguments().getString("lastclose");
            this.optionalPrefs = this.getActivity().getSharedPreferences("optionaldata", Context.MODE_PRIVATE);
            this.chartContainer = (LinearLayout) rootView.findViewById(R.id.chart);
            this.chartView = new QuoteChartView(this.getActivity(), exchange, decimal);
            this.chartContainer.addView(this.chartView);
            this.chartView.setDrawParams(code, this.getArguments().getString("p_draw"), this.getArguments().getString("p_start") + "-" + this.getArguments().getString("p_middle") + "-" + this.getArguments().getString("p_end"));
            this.progressDialog = new ProgressDialog(this.getActivity());
            // Started after chartView exists, because fetchQuote sets the chart's last close.
            this.loadData(exchange, code);

        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @SuppressLint("NewApi")
    private void loadData(String excode, String code) {
        FetchQuoteTask task = new FetchQuoteTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, excode, code, null);
        } else {
            task.execute(excode, code, null);
        }
    }


    @SuppressLint("NewApi")
    private void loadLatest(String excode, String code) {
        FetchLatestTask task = new FetchLatestTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, excode, code, null);
        } else {
            task.execute(excode, code, null);
        }
    }

}
