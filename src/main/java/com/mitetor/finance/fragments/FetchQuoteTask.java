/*
 * Does the same background fetch as FetchLatestTask, but wrapped in the activity's loading
 * indicator. The indicator is shown in onPreExecute on the UI thread and hidden in onPostExecute,
 * just before message 902 asks the handler to apply the fetched quote. This is the task started
 * when the detail view is first created.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;

class FetchQuoteTask extends AsyncTask<String, Integer, Void> {
    final StockDetailFragment fragment;

    FetchQuoteTask(StockDetailFragment f) {
        this.fragment = f;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.loadListener.showLoading();
    }

    protected Void fetchInBackground(String... params) {
        try {
            // params[0] is the exchange code and params[1] the stock code, in the order fetchQuote
            // expects.
            this.fragment.fetchQuote(params[0], params[1]);
        } catch (Exception exception) {
            exception.printStackTrace();
            this.fragment.sendMessage(900);
        }
        return null;
    }

    protected void onFetchDone(Void result) {
        super.onPostExecute(result);
        this.fragment.loadListener.hideLoading();
        this.fragment.sendMessage(902);
    }

    @Override
    protected Void doInBackground(String... params) {
        return this.fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        this.onFetchDone(result);
    }
}
