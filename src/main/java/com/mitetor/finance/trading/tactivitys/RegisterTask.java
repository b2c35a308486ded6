package com.mitetor.finance.trading.tactivitys;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;
import com.mitetor.finance.trading.helper.TradeService;
import com.mitetor.finance.util.NewsUtils;

/**
 * Same flow as RecoverPasswordTask, but it calls register. The reply goes to onRecoverResult,
 * since both replies are read with the same keys.
 */
class RegisterTask extends AsyncTask<String, Void, String> {
    final TradingLoginActivity activity;
    private ProgressDialog progressDialog;
    private TradeService registerService;

    RegisterTask(TradingLoginActivity activity) {
        this.activity = activity;
    }

    protected String doInBackground(String... params) {
        return requestRegister(params);
    }

    protected void onPostExecute(String result) {
        showResult(result);
    }

    protected String requestRegister(String... params) {
        return registerService.register(SettingsPrefs.getUserId(activity), SettingsPrefs.getUserToken(activity),
                activity.marketCode, NewsUtils.currentUnixTime(activity));
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before the work, so the service is tied to marketCode as it
        // stands now.
        progressDialog = new ProgressDialog(activity);
        registerService = new TradeService(activity.getApplicationContext(), activity.marketCode);
        activity.tradeHelper.showProgress(progressDialog, "注册中...");
    }

    protected void showResult(String result) {
        activity.tradeHelper.dismissProgress(progressDialog);
        activity.onRecoverResult(result);
    }
}
