/*
 * Checks for a newer app version. doInBackground downloads the server's reply text off the UI
 * thread through NetworkUtils, and onPostExecute passes it on the UI thread to the activity's
 * onUpgradeResult.
 */
package com.mitetor.finance.util;

import android.os.AsyncTask;

class UpgradeCheckTask extends AsyncTask
{

    final MainActivity activity;

    UpgradeCheckTask(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return fetchUpgradeVersion((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onUpgradeResult((String)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    /*
     * 获取服务器版本号
     */
    protected String fetchUpgradeVersion(String... params)
    {
    	String NEWVERSION_URL = "http://m.example/Upgrade.aspx?ver=FinanceApp_ANDROID_V1.0.2";
    	return new NetworkUtils().downloadText(NEWVERSION_URL);
    }

    protected void onUpgradeResult(String reply)
    {
        super.onPostExecute(reply);
        // Runs on the UI thread because onPostExecute calls it, so the activity may update views
        // here.
        activity.onUpgradeResult(reply);
    }
}
