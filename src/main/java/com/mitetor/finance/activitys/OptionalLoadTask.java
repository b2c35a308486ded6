/*
 * Background load for the watchlist. doInBackground calls loadPriceData with the first parameter,
 * and onPostExecute then posts status 902 on the UI thread so the handler refreshes the list. A
 * failed load is printed and reported as 900, but 902 still follows.
 */
package com.mitetor.finance.activitys;

import android.os.AsyncTask;

class OptionalLoadTask extends AsyncTask<String, Void, Void> {
    final Tab_OptionalA activity;

    OptionalLoadTask(final Tab_OptionalA activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(final String... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(final Void result) {
        onPostResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void loadData(final String... params) {
        try {
            // A call with no arguments makes params[0] throw inside the try, so it is reported as
            // status 900 as well.
            this.activity.loadPriceData(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Tab_OptionalA.sendStatusMessage(this.activity, 900);
        }
        return null;
    }

    protected void onPostResult(final Void result) {
        super.onPostExecute(result);
        Tab_OptionalA.sendStatusMessage(this.activity, 902);
    }
}
