/*
 * Shows a quote board with a name column and a scrollable price table, both built from one shared
 * quotes list. LoadQuotesTask fetches the list in the background and posts 902; QuoteHandler then
 * swaps the list in through refreshLists on the main thread. While the fragment is resumed, a
 * Session polls prices. Each 903 message runs updateQuote on PriceUpdateThread, which edits the
 * matching row and posts 891 to redraw and highlight it. The controller argument, "list" or
 * "custom", decides which request is built and how taps are resolved.
 */
package com.mitetor.finance.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitetor.finance.R;
import com.mitetor.finance.data.db.CustomPriceDb;
import com.mitetor.finance.callback.LoadingCallback;
import com.mitetor.finance.model.Constants;
import com.mitetor.finance.model.PriceData;
import com.mitetor.finance.network.Session;
import com.mitetor.finance.util.CryptoUtil;
import com.mitetor.finance.util.DensityUtil;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NetworkUtil;
import com.mitetor.finance.util.NewsUtils;
import com.mitetor.finance.util.QuoteFetcher;
import com.mitetor.finance.view.SyncHorizontalScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuoteListFragment2 extends Fragment {

    LayoutInflater inflater;
    QuoteRowAdapter leftAdapter;
    private NameRowAdapter rightAdapter;
    LinearLayout contentLayout;
    /**
     * Read by both adapters and both click listeners, so positions in it are row positions. It
     * starts empty in onCreateView and is replaced as a whole by refreshLists.
     */
    List<PriceData> quotes;
    /** Fetched by LoadQuotesTask; refreshLists puts it in place of quotes on the main thread. */
    List<PriceData> loadedQuotes;
    /**
     * Three colours indexed by the flags set in updateQuote: 0 for above the previous close, 1 for
     * below, 2 for equal.
     */
    int[] rowColors;
    private ProgressListener listener;
    LoadingCallback loadListener;
    /**
     * For "list" this is the value sent as excode. For "custom" it is the comma-separated entries
     * read from CustomPriceDb, whose order must match the rows for openQuote.
     */
    private String selected;
    private NetworkService requestHelper;
    private Session pricePoller;
    String controller;
    private int selectedColor;
    private int modeNormal = 0;
    private int modeAlternate = 1;
    /**
     * Stays modeNormal (0) unless the header or content scroll view is missing from the layout.
     */
    private int scrollMode;
    private ListView leftList;
    private ListView rightList;
    private SyncHorizontalScrollView headerScroll;
    private SyncHorizontalScrollView contentScroll;
    int[] rowBackgrounds = {0xE1151515, 0xE10F0F0F};
    private int pendingCount = 0;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it.
     * Background code reaches the views only through this handler.
     */
    final Handler handler = new QuoteHandler(this);
    private DecimalFormat[] formats = {Constants.DECIMAL_0, Constants.DECIMAL_1, Constants.DECIMAL_2,
            Constants.DECIMAL_3, Constants.DECIMAL_4};

    public QuoteListFragment2() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while paused; onResume builds a fresh Session instead of restarting this
        // one.
        pricePoller.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        String codes = "";
        // In custom mode the codes are re-read from CustomPriceDb on every resume, even when none
        // were stored before, and the list is reloaded, so on first show this load follows the one
        // from onCreateView. "codes" carries the code string the Session polls; it stays empty for
        // any other controller.
        if ("custom".equals(controller)) {
            CustomPriceDb db = new CustomPriceDb(getActivity());
            codes = db.getAllCodes();
            selected = db.getAllExCodes();
            db.close();
            startLoad(selected);
        } else if ("list".equals(controller)) {
            codes = selected;
        }
        pricePoller = new Session(codes, null, requestHelper, handler);
        NetworkUtil.prepare();
        pricePoller.start();
    }

    private void bindScrollViews(View rootView) {
        headerScroll = (SyncHorizontalScrollView) rootView.findViewById(R.id.table_header_horizontal_scroll);
        contentScroll = (SyncHorizontalScrollView) rootView.findViewById(R.id.quote_list_hsv);
        // Linked scrolling needs both scroll views; if either is absent, the alternate mode skips
        // linking.
        if (headerScroll != null && contentScroll != null) {
        } else {
            scrollMode = modeAlternate;
        }

        if (scrollMode == modeNormal) {
            headerScroll.setSmoothScrollingEnabled(true);
            contentScroll.setSmoothScrollingEnabled(true);
            // Each view is given the other as its partner, so the link runs in both directions.
            headerScroll.setScrollView(contentScroll);
            contentScroll.setScrollView(headerScroll);
        }
    }

    private void bindLists(View rootView) {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.quote_list_layout);
        rightList = (ListView) rootView.findViewById(R.id.quote_list_name);
        leftList = (ListView) rootView.findViewById(R.id.quote_list);
        // Left list shows prices and right list shows names. Both adapters count the same quotes
        // list, so the two lists always have the same number of rows.
        leftAdapter = new QuoteRowAdapter(this);
        leftList.setAdapter(leftAdapter);
        rightAdapter = new NameRowAdapter(this);
        rightList.setAdapter(rightAdapter);
        // Both lists call openQuote with the row position, so a tap on either column opens the
        // same quote.
        leftList.setOnItemClickListener(new FirstListClickListener(this));
        rightList.setOnItemClickListener(new SecondListClickListener(this));
    }

    void openQuote(int position) {
        PriceData quote = quotes.get(position);
        String ex = "";
        if ("list".equals(controller)) {
            ex = selected;
        } else if ("custom".equals(controller)) {
            // In custom mode, selected holds one comma-separated entry per row, and ex is the part
            // before the first '|'. For example, "a|b,c|d" at position 1 gives "c".
            String[] codes = selected.split(",", -1);
            ex = codes[position].split("\\|", -1)[0];
        }
        // The same ex value fills two parameters. The quote fields follow as currently stored,
        // including any changes made by updateQuote.
        listener.openPriceDetail(quote.getPriceCode(), quote.getPriceName(), ex, ex, quote.getPriceNote(),
                quote.getPriceLast(), quote.getPriceOpen(), quote.getPriceHigh(), quote.getPriceLow(),
                quote.getPriceLastClose(), quote.getPriceUpdown(), quote.getPriceUpdownPercent(),
                quote.getPriceQuoteTime(), quote.getPriceMarket(), quote.getPriceCurrency(),
                quote.getPriceUnit(), quote.getPriceSymbol());
    }

    /**
     * Runs on the LoadQuotesTask background thread and fills loadedQuotes, which replaces quotes
     * wholesale in refreshLists. Any controller other than list or custom leaves quotes unchanged.
     */
    void fetchQuotes(String urlString) {
        String timeNow = NewsUtils.currentUnixTime(getActivity());
        String url = "";

        if ("list".equals(controller)) {
            url = "http://market.example/" + "list.php?excode=PA_EX&time=PA_TIME&token="
                    + "YOUR_API_TOKEN" + "&key=PA_KEY";
            // Placeholders are filled in order: the request value, the time, then the key. The key
            // is a CryptoUtil digest over the request value, NewsUtils.lastSix of the time and
            // fixed strings, so it changes with each request time.
            url = url.replaceFirst("PA_EX", urlString).replaceFirst("PA_TIME", timeNow)
                    .replaceFirst("PA_KEY", CryptoUtil.digest(urlString + NewsUtils.lastSix(timeNow)
                            + "YOUR_API_TOKEN" + "YOUR_KEY_SALT"));

            QuoteFetcher fetcher = new QuoteFetcher();
            loadedQuotes = fetcher.fetchQuotes(url);

        } else if ("custom".equals(controller)) {
            url = "http://market.example/" + "custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token="
                    + "YOUR_API_TOKEN" + "&key=PA_KEY";
            // The code list is inserted first, and every '|' in the URL then becomes %7C, its
            // percent-encoding. The key here is computed over the literal "custom", not over the
            // code list.
            url = url.replaceFirst("PA_CUSTOMS", urlString).replace("|", "%7C").replaceFirst("PA_TIME", timeNow)
                    .replaceFirst("PA_KEY", CryptoUtil.digest("custom" + NewsUtils.lastSix(timeNow)
                            + "YOUR_API_TOKEN" + "YOUR_KEY_SALT"));

            QuoteFetcher fetcher = new QuoteFetcher();
            loadedQuotes = fetcher.fetchQuotes(url);
        }
    }

    /**
     * Merges a polled quote into the row with the same price code when its quote time differs. It
     * recomputes change, change percent, last, high, low and the 0/1/2 colour flags, then posts
     * 891 with that row. Runs on PriceUpdateThread, so it edits the PriceData objects off the main
     * thread.
     */
    public void updateQuote(PriceData qd) {
        // The list in place now; refreshLists may swap the field on the main thread meanwhile.
        List<PriceData> quotes = this.quotes;
        if (quotes.size() > 0) {
            PriceData bloombergQuote;
            boolean match = false;

            int position = -1;
            double last, high, low;
            double updown, updownPercent;
            int i, count = quotes.size();
            for (i = 0; i < count; i++) {
                bloombergQuote = quotes.get(i);
                String preCode = bloombergQuote.getPriceCode();

                String code = qd.getPriceCode();

                // An update with the same quote time is treated as already applied. When no row
                // matches, position stays -1 and nothing is posted.
                if (preCode.equals(code)) {
                    String preId = bloombergQuote.getPriceQuoteTime();
                    String id = qd.getPriceQuoteTime();
                    if (!preId.equals(id)) {
                        match = true;
                    } else {
                        match = false;
                    }
                } else {
                    match = false;
                }

                if (match) {
                    // If several rows match, position ends as the last of them, and only that row
                    // is named in the 891 message.
                    position = i;
                    bloombergQuote.setPriceFlag(true);
                    double pre = Double.parseDouble(bloombergQuote.getPriceLastClose());
                    last = Double.parseDouble(qd.getPriceLast());
                    high = Double.parseDouble(bloombergQuote.getPriceHigh());
                    low = Double.parseDouble(bloombergQuote.getPriceLow());
                    // Change is measured from the previous close: close 100 and last 101.5 give a
                    // change of 1.5 and 1.5 %. A previous close of 0 or less gives 0 % instead of
                    // dividing.
                    updown = last - pre;

                    if (pre > 0) {
                        updownPercent = (updown / pre) * 100;
                    } else {
                        updownPercent = 0;
                    }

                    // Price note "0" to "4" selects DECIMAL_0 to DECIMAL_4; any other note, or a
                    // null note, keeps DECIMAL_4.
                    DecimalFormat decimalFormat = Constants.DECIMAL_4;
                    if (bloombergQuote.getPriceNote() != null) {
                        if ("0".equals(bloombergQuote.getPriceNote())) {
                            decimalFormat = Constants.DECIMAL_0;
                        } else if ("1".equals(bloombergQuote.getPriceNote())) {
                            decimalFormat = Constants.DECIMAL_1;
                        } else if ("2".equals(bloombergQuote.getPriceNote())) {
                            decimalFormat = Constants.DECIMAL_2;
                        } else if ("3".equals(bloombergQuote.getPriceNote())) {
                            decimalFormat = Constants.DECIMAL_3;
                        } else if ("4".equals(bloombergQuote.getPriceNote())) {
                            decimalFormat = Constants.DECIMAL_4;
                        }
                    }
                    bloombergQuote.setPriceUpdown(String.valueOf(decimalFormat.format(updown)));
                    bloombergQuote.setPriceUpdownPercent(String.valueOf(Constants.DECIMAL_2.format(updownPercent)));
                    bloombergQuote.setPriceQuoteTime(qd.getPriceQuoteTime());
                    bloombergQuote.setPriceLast(String.valueOf(decimalFormat.format(last)));

                    // high and low still hold the stored values, so the new last widens them only
                    // when it lies outside that range.
                    if (last > high) {
                        bloombergQuote.setPriceHigh(String.valueOf(decimalFormat.format(last)));
                    }

                    if (last < low) {
                        bloombergQuote.setPriceLow(String.valueOf(decimalFormat.format(last)));
                    }
                    // The flag is 0 for up, 1 for down and 2 for unchanged against the previous
                    // close. QuoteRowAdapter reads rank, volume and holdings from it to colour
                    // last, change and change percent.
                    int flag;
                    if (updown > 0) {
                        flag = 0;
                    } else if (updown < 0) {
                        flag = 1;
                    } else {
                        flag = 2;
                    }
                    bloombergQuote.setPriceRank(flag);
                    bloombergQuote.setPriceSeq(flag);
                    bloombergQuote.setPriceVolume(flag);
                    bloombergQuote.setPriceCount(flag);
                    bloombergQuote.setPriceHoldings(flag);
                    bloombergQuote.setPriceDepth(flag);

                    // Open, high and low are compared with the previous close the same way to get
                    // their own colours. high and low here are the values read before this update.
                    double open = Double.parseDouble(bloombergQuote.getPriceOpen());
                    if (open > pre) {
                        flag = 0;
                    } else if (open < pre) {
                        flag = 1;
                    } else {
                        flag = 2;
                    }
                    bloombergQuote.setPriceLotSize(flag);
                    bloombergQuote.setPriceMargin(flag);

                    if (high > pre) {
                        flag = 0;
                    } else if (high < pre) {
                        flag = 1;
                    } else {
                        flag = 2;
                    }
                    bloombergQuote.setPriceSpread(flag);
                    bloombergQuote.setPriceLeverage(flag);

                    if (low > pre) {
                        flag = 0;
                    } else if (low < pre) {
                        flag = 1;
                    } else {
                        flag = 2;
                    }
                    bloombergQuote.setPriceRatio(flag);
                    bloombergQuote.setPriceTier(flag);
                }
            }

            if (position != -1) {
                Message message = handler.obtainMessage();
                message.what = 891;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Clears the highlight flag of one row and redraws the price list. A position of -1, or one
     * past the end, changes no flag but still redraws. Reached through 892 on the main thread.
     */
    public void refreshRow(int position) {
        int count = quotes.size();
        if (count > 0) {
            if (position > -1) {
                for (int i = 0; i < count; i++) {
                    if (position == i) {
                        PriceData bloombergQuote = quotes.get(i);
                        bloombergQuote.setPriceFlag(false);
                    }
                }
            }
        }

        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
    }

    public void refreshLists() {

        // Nothing happens once the fragment is detached, because sizing needs the activity.
        if (getActivity() != null) {
            // Swapped here, on the main thread, just before both adapters are told.
            if (loadedQuotes != null) {
                quotes = loadedQuotes;
                loadedQuotes = null;
            }
            // The content is shown again after onPreExecute hid it, even when the load failed and
            // quotes is unchanged.
            contentLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = leftList.getLayoutParams();
            // Each list is sized to show every row: 35 dp per quote plus one extra row. For
            // example, 10 quotes give 11 × 35 = 385 dp, converted to pixels.
            params.height = DensityUtil.dpToPx(getActivity(), 35) * (quotes.size() + 1);
            leftList.setLayoutParams(params);

            params = rightList.getLayoutParams();
            params.height = DensityUtil.dpToPx(getActivity(), 35) * (quotes.size() + 1);
            rightList.setLayoutParams(params);

            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both ProgressListener and LoadingCallback; otherwise
        // attaching fails with a new ClassCastException.
        try {
            listener = (ProgressListener) activity;
            loadListener = (LoadingCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnItemSelectedListener,LoadDataListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selectedColor = getActivity().getResources().getColor(R.color.list_selected);
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The order is fixed to match the flags from updateQuote: index 0 normal, 1 down, 2 stay.
        rowColors = new int[]{getResources().getColor(R.color.quote_row_normal), getResources().getColor(R.color.quote_row_down),
                getResources().getColor(R.color.quote_row_stay)};
        selected = getArguments().getString("selected");
        controller = getArguments().getString("controller");

        View rootView = inflater.inflate(R.layout.fr_priceboard, container, false);
        quotes = new ArrayList<PriceData>();
        requestHelper = new NetworkService();
        bindScrollViews(rootView);
        bindLists(rootView);
        startLoad(selected);

        return rootView;
    }

    private void startLoad(String request) {
        // From Honeycomb on, the task runs on the thread pool so it can run alongside other tasks;
        // older versions use plain execute. Only the first parameter is read.
        LoadQuotesTask task = new LoadQuotesTask(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, null, null);
        else
            task.execute(request, null, null);
    }

    /**
     * Posts an empty message with the given code. LoadQuotesTask calls it from its worker thread
     * for 900 and from onPostExecute for 902.
     */
    final void sendUiMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
