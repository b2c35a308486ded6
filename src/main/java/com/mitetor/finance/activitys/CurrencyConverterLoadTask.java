/*
 * Loads currency rates for CurrencyConverterA in three steps. onPreExecute shows the shared
 * progress dialog on the UI thread. doInBackground fetches the rate page into rateItems off the UI
 * thread, and onPostExecute hides the dialog and tells the adapter to redraw.
 */
package com.mitetor.finance.activitys;

import android.os.AsyncTask;

// 从网络加载
class CurrencyConverterLoadTask extends AsyncTask<Void, Void, Void> {

    final CurrencyConverterA converter;

    CurrencyConverterLoadTask(CurrencyConverterA converterA) {
        converter = converterA;
    }

    protected Void loadRmbPrice(Void... params) {
        try {
            // Any exception leaves rateItems as it was, so the list keeps its old rows or stays
            // empty.
            converter.rateItems = converter.dataHelper.fetchCurrencyRates("http://unews.fx678.com/union/RMBprice/RMBprice.html");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void finishLoad(Void result) {
        super.onPostExecute(result);
        converter.loader.dismissProgress(converter.progressDialog);
        // Runs on the UI thread after the background fetch has replaced rateItems.
        converter.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        converter.loader.showProgress(converter.progressDialog, "取得数据...");
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadRmbPrice(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishLoad(result);
    }
}
