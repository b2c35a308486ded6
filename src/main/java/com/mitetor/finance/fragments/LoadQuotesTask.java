/*
 * Loads the fragment's quotes on a worker thread. Before the run it shows the loading indicator
 * and hides the content. The run fills the fragment's fetched list. Afterwards it hides the
 * indicator and posts 902, so the lists are refreshed on the main thread.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;
import android.view.View;

class LoadQuotesTask extends AsyncTask<String, Integer, Void> {

    final QuoteListFragment2 fragment;

    LoadQuotesTask(QuoteListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(String... params) {
        return fetchQuotes(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishLoad(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadListener.showLoading();// 显示加载进度
        fragment.contentLayout.setVisibility(View.GONE);// 显示加载进度时，内容结构隐藏
    }

    protected Void fetchQuotes(String... params) {

        try {
            // Only the first parameter is read. Any exception ends the fetch and posts 900, but
            // finishLoad still posts 902.
            fragment.fetchQuotes(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.sendUiMessage(900);
        }

        return null;
    }

    protected void finishLoad(Void result) {
        super.onPostExecute(result);
        fragment.loadListener.hideLoading();
        fragment.sendUiMessage(902);
    }
}
