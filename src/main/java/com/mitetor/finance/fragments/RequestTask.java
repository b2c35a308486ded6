/*
 * Runs host.loadKline on a background thread with the first three parameters, with the host's
 * loading indicator shown from onPreExecute to onPostExecute. Any exception, including one from
 * passing fewer than three parameters, posts code 900 from the worker thread. onPostExecute then
 * always hides the indicator and posts 902, so a failed run sends both codes in that order.
 */
package com.mitetor.finance.fragments;

import android.os.AsyncTask;

class RequestTask extends AsyncTask<String, Void, Void> {

		final KlineFragment host;
		
		RequestTask(KlineFragment host) {
			super();
			this.host = host;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			host.dataListener.showLoading();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				host.loadKline(params[0],params[1],params[2]);
			} catch (Exception e) {
				e.printStackTrace();
				
				host.handler.sendEmptyMessage(900);
			} 
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			host.dataListener.hideLoading();
			host.handler.sendEmptyMessage(902);
		}
	}
