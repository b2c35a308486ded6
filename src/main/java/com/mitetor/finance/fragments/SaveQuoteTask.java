/*
 * Reloads bars for KlineFragment in the background, then appends one new bar built from the host's
 * latest quote. The host's ignoreQuotes is true from onPreExecute until the bar is appended, and
 * is also cleared early if loading throws. The new bar opens at the close of the bar passed to the
 * constructor and carries the given timestamp.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;

class SaveQuoteTask extends AsyncTask<String, Integer, Void> {
    private com.mitetor.finance.model.KData quote;
    private Long timestamp;
    final KlineFragment host;

    public SaveQuoteTask(KlineFragment fragment, com.mitetor.finance.model.KData kData, Long time) {
        this.host = fragment;
        this.quote = kData;
        this.timestamp = time;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.host.ignoreQuotes = true;
    }

    protected Void requestQuote(String... params) {
        try {
            // params must hold at least three entries; a shorter array throws inside the try, and
            // the only effect is that ignoreQuotes is cleared.
            this.host.loadKline(params[0], params[1], params[2]);
        } catch (Exception exception) {
            this.host.ignoreQuotes = false;
            exception.printStackTrace();
        }
        return null;
    }

    protected void applyResult(Void result) {
        super.onPostExecute(result);
        // This bar is built even when loading failed, since onPostExecute still runs after the
        // caught exception.
        com.mitetor.finance.model.KData k = new com.mitetor.finance.model.KData();
        k.setOpen(this.quote.getClose());
        k.setTimeLong(this.timestamp + "");
        k.setDate(this.host.numberParser.formatDateTime(this.timestamp + ""));
        // The bar's close, high and low all start at the host's latest price.
        k.setClose(this.host.latestQuote.getPriceLast());
        k.setHigh(this.host.latestQuote.getPriceLast());
        k.setLow(this.host.latestQuote.getPriceLast());
        if (this.host.numberParser.parseFloatOrZero(this.host.latestQuote.getPriceLast()) > this.host.numberParser
                .parseFloatOrZero(this.quote.getHigh())) {
            k.setHigh(this.host.latestQuote.getPriceLast());
        }
        if (this.host.numberParser.parseFloatOrZero(this.host.latestQuote.getPriceLast()) < this.host.numberParser
                .parseFloatOrZero(this.quote.getLow())) {
            k.setLow(this.host.latestQuote.getPriceLast());
        }
        // keep at most 160 bars
        if (this.host.klineList.size() == 160) {
            this.host.klineList.remove(0);
        }
        this.host.klineList.add(k);
        this.host.chartView.setInitFlag(true);
        this.host.postMessage(902);
        this.host.ignoreQuotes = false;
    }

    @Override
    protected Void doInBackground(String... params) {
        return this.requestQuote(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        this.applyResult(result);
    }
}
