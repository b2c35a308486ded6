/*
 * Shows a newest-first list of price ticks for one instrument. The arguments read in onCreateView
 * fix the code, the decimal places and the previous close. A background task seeds priceList with
 * a placeholder row. A Session, started in onResume and stopped in onPause, is given the handler;
 * the handler's message 903 passes a PriceData to showQuote. showQuote computes the change,
 * prepends the tick, rebuilds displayList and notifies QuoteAdapter.
 */
package com.mitetor.finance.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mitetor.finance.R;
import com.mitetor.finance.callback.ResultCallback;
import com.mitetor.finance.model.Constants;
import com.mitetor.finance.model.PriceData;
import com.mitetor.finance.network.Session;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NetworkUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteListFragment extends Fragment {
    QuoteAdapter adapter;
    private String code;
    private String decimal;
    LayoutInflater inflater;
    /**
     * Rows for QuoteAdapter, one map per PriceData with the keys fprice, time, fvolume and UpDown.
     * The list is replaced, not edited, on each showQuote.
     */
    List<Map<String, Object>> displayList;
    /**
     * Ticks, newest first. buildPlaceholder creates the list with one placeholder row, and
     * showQuote does nothing until the list exists.
     */
    private List<com.mitetor.finance.model.PriceData> priceList;
    private ListView listView;
    ResultCallback listener;
    private View rootView;
    private String stockName;
    private String exchange;
    private String lastCloseText;
    /**
     * Previous close parsed from the lastclose argument; a value of 0 turns off the change
     * computation in showQuote.
     */
    private float lastClose = 0f;
    private String selected;
    private Session quoteClient;
    private NetworkService helper = new NetworkService();
    private PriceData currentQuote;
    /**
     * Created in the constructor, so it is bound to the looper of the constructing thread.
     * Background tasks reach it through sendMessage.
     */
    final Handler handler;

    public QuoteListFragment() {
        this.handler = new QuoteListHandler(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity is also the callback given to each Session; an activity of any other
            // type is rejected at attach time.
            this.listener = (ResultCallback) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString() + " must implement OnUDPListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // quoteClient is created only in onResume, so this relies on onResume having run first.
        this.quoteClient.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.quoteClient = new Session(code, listener, helper, handler);
        NetworkUtil.prepare();
        this.quoteClient.start();

    }

    /**
     * Synchronized on the fragment. It replaces priceList with a one-element list whose quote time
     * "0" later shows as an empty time cell and whose change "0" shows in white.
     */
    synchronized void buildPlaceholder(String code) {
        this.priceList = new ArrayList<com.mitetor.finance.model.PriceData>();
        com.mitetor.finance.model.PriceData pd = new com.mitetor.finance.model.PriceData();
        pd.setPriceLastClose(String.valueOf(this.lastClose));
        pd.setPriceQuoteTime("0");
        pd.setPriceUpdown("0");
        this.priceList.add(pd);
    }

    public void showQuote(com.mitetor.finance.model.PriceData data) {
        this.currentQuote = data;
        // The decimal argument picks the price format; null or any value outside "0" to "4" keeps
        // four places.
        DecimalFormat df = Constants.DECIMAL_4;
        if (this.decimal != null) {
            if ("0".equals(this.decimal)) {
                df = com.mitetor.finance.model.Constants.DECIMAL_0;
            } else if ("1".equals(this.decimal)) {
                df = com.mitetor.finance.model.Constants.DECIMAL_1;
            } else if ("2".equals(this.decimal)) {
                df = com.mitetor.finance.model.Constants.DECIMAL_2;
            } else if ("3".equals(this.decimal)) {
                df = com.mitetor.finance.model.Constants.DECIMAL_3;
            } else if ("4".equals(this.decimal)) {
                df = com.mitetor.finance.model.Constants.DECIMAL_4;
            }
        }
        // Quotes for another code are ignored, while a quote with no code is accepted.
        if (this.currentQuote == null || this.currentQuote.getPriceCode() == null
                || this.code.equals(this.currentQuote.getPriceCode())) {
            if (this.priceList != null) {
                // Worked example: a last close of 10.00 and a last price of 10.50 give an updown
                // of 0.5 and a percent of 5.0, both stored as float text.
                if (this.lastClose != 0) {
                    float priceLast = this.helper.parseFloatOrZero(this.currentQuote.getPriceLast());
                    float priceUpDown = priceLast - this.lastClose;
                    float priceUpDownPercent = priceUpDown / this.lastClose * 100;
                    this.currentQuote.setPriceUpdown(priceUpDown + "");
                    this.currentQuote.setPriceUpdownPercent(priceUpDownPercent + "");
                    this.currentQuote.setPriceLastClose(String.valueOf(this.lastClose));
                }
                // newest quote goes to the top unless it has the same quote time
                if (this.priceList != null && this.currentQuote != null && this.priceList.size() > 0
                        && this.priceList.get(0).getPriceQuoteTime().equals(this.currentQuote.getPriceQuoteTime())== false) {
                    this.priceList.add(0, this.currentQuote);
                }
                this.displayList = new ArrayList();
                int n = 0;
                while (n < this.priceList.size()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    com.mitetor.finance.model.PriceData price = this.priceList.get(n);
                    if (price.getPriceLast() != null) {
                        map.put("fprice", df.format(Double.parseDouble(price.getPriceLast())));
                    } else {
                        map.put("fprice", "");
                    }
                    if (!"0".equals(price.getPriceQuoteTime())) {
                        map.put("time", this.helper.formatTime(price.getPriceQuoteTime()));
                    } else {
                        map.put("time", "");
                    }
                    if (price.getPriceTurnover() != null) {
                        map.put("fvolume", price.getPriceTurnover());
                    } else {
                        map.put("fvolume", "");
                    }
                    map.put("UpDown", price.getPriceUpdown());
                    this.displayList.add(map);
                    ++n;
                }
                // adapter is non-null here, because priceList is only created by the task that
                // onCreateView starts after the adapter is set.
                this.adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so arguments, adapter and placeholder load are set up only
        // once per fragment instance, even if onCreateView runs again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_quotelist, container, false);
            this.code = this.getArguments().getString("code");
            this.exchange = this.getArguments().getString("ex");
            this.stockName = this.getArguments().getString("name");
            this.decimal = this.getArguments().getString("decimal");
            this.lastCloseText = this.getArguments().getString("lastclose");
            // lastclose must be present and numeric, or view creation throws.
            this.lastClose = Float.parseFloat(this.lastCloseText);
            this.selected = this.getArguments().getString("selected");
            this.inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listView = (ListView) this.rootView.findViewById(R.id.quote_listview);
            this.adapter = new QuoteAdapter(this);
            this.listView.setAdapter(this.adapter);
            this.loadPlaceholder(code);
        }
        // A cached root may still be attached to the previous container. Detaching it lets the
        // caller add it again.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }

        return this.rootView;
    }

    private void loadPlaceholder(String code) {
        LoadPlaceholderTask task = new LoadPlaceholderTask(this);
        // From Honeycomb on, the thread pool is used so this task does not queue behind other
        // AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, code, null, null);
        } else {
            task.execute(code, null, null);
        }
    }

    void sendMessage(int messageType) {
        this.handler.sendEmptyMessage(messageType);
    }
}
