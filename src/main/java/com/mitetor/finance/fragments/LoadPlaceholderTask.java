/*
 * Builds the quote list fragment's one placeholder row on a background thread. A failure is logged
 * and reported as message 900 through the fragment's handler.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;

class LoadPlaceholderTask extends AsyncTask<String, Integer, Void> {
    final QuoteListFragment fragment;

    LoadPlaceholderTask(QuoteListFragment f) {
        this.fragment = f;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void loadInBackground(String... params) {
        try {
            this.fragment.buildPlaceholder(params[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
            this.fragment.sendMessage(900);
        }
        return null;
    }

    protected void onTaskDone(Void result) {
        // No UI refresh happens here; the placeholder only appears once showQuote rebuilds
        // displayList from priceList.
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(String... params) {
        return this.loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        this.onTaskDone(result);
    }
}
