package com.mitetor.finance.trading.tactivitys;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.mitetor.finance.trading.helper.TradeService;

/**
 * Reads username and password from the activity, which validateInput fills just before. The market
 * is marketCode as it stands at start time.
 */
class LoginTask extends AsyncTask<String, Void, String> {
    final TradingLoginActivity activity;
    private ProgressDialog progressDialog;
    private TradeService loginService;

    LoginTask(TradingLoginActivity activity) {
        this.activity = activity;
    }

    protected String doInBackground(String... params) {
        return requestLogin(params);
    }

    /**
     * On the main thread, dismisses the progress dialog, then lets the activity handle the reply.
     */
    protected void onPostExecute(String result) {
        showResult(result);
    }

    protected String requestLogin(String... params) {
        return loginService.login(activity.username, activity.password);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        loginService = new TradeService(activity.getApplicationContext(), activity.marketCode);
        activity.tradeHelper.showProgress(progressDialog, "登录验证中...");
    }

    protected void showResult(String result) {
        activity.tradeHelper.dismissProgress(progressDialog);
        activity.onLoginResult(result);
    }
}
