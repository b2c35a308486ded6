package com.mitetor.finance.trading.tactivitys;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;
import com.mitetor.finance.trading.helper.TradeService;
import com.mitetor.finance.util.NewsUtils;

/**
 * The params are not read; user, token and market come from the activity.
 */
class RecoverPasswordTask extends AsyncTask<String, Void, String> {
    final TradingLoginActivity activity;
    private ProgressDialog progressDialog;
    private TradeService passwordService;

    RecoverPasswordTask(TradingLoginActivity activity) {
        this.activity = activity;
    }

    protected String doInBackground(String... params) {
        return requestPassword(params);
    }

    /**
     * Runs on the main thread, so the dialog can be dismissed and the views updated.
     */
    protected void onPostExecute(String result) {
        showResult(result);
    }

    protected String requestPassword(String... params) {
        return passwordService.findPassword(SettingsPrefs.getUserId(activity), SettingsPrefs.getUserToken(activity),
                activity.marketCode, NewsUtils.currentUnixTime(activity));
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        passwordService = new TradeService(activity.getApplicationContext(), activity.marketCode);
        activity.tradeHelper.showProgress(progressDialog, "找回密码中...");
    }

    protected void showResult(String result) {
        activity.tradeHelper.dismissProgress(progressDialog);
        activity.onRecoverResult(result);
    }
}
