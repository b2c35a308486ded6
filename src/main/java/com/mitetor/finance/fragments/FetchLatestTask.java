/*
 * Runs the detail fragment's fetchQuote on a background thread. Once it returns, it posts message
 * 902 so the handler applies the fetched quote on the UI thread. Unlike FetchQuoteTask, it shows
 * no loading indicator.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;

class FetchLatestTask extends AsyncTask<String, Integer, Void> {
    final StockDetailFragment fragment;

    FetchLatestTask(StockDetailFragment f) {
        this.fragment = f;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void fetchInBackground(String... params) {
        try {
            this.fragment.fetchQuote(params[0], params[1]);
        } catch (Exception exception) {
            exception.printStackTrace();
            // Message 902 is still posted afterwards by onPostExecute, so a failed fetch produces
            // both 900 and 902.
            this.fragment.sendMessage(900);
        }
        return null;
    }

    protected void onLoadDone(Void result) {
        super.onPostExecute(result);
        this.fragment.sendMessage(902);
    }

    @Override
    protected Void doInBackground(String... params) {
        return this.fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        this.onLoadDone(result);
    }
}
