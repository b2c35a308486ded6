/*
 * Runs SuggestA.submitFeedback on a background thread, then on the UI thread shows the msg that
 * call left in the activity; the result is always null.
 */
package com.mitetor.finance.m1011.ui;

import android.os.AsyncTask;
import android.widget.Toast;

class SubmitTask extends AsyncTask<String, Integer, String> {

	final SuggestA activity;

	SubmitTask(SuggestA activity) {
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void showResult(String result) {
		// The result is ignored; msg holds either the server's reply or the default network-error
		// text.
		Toast.makeText(activity.getApplicationContext(),
				"\n   " + activity.msg + "   \n", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected String doInBackground(String... params) {
		return submit(params);
	}

	protected String submit(String... params) {
		activity.submitFeedback();
		return null;
	}

}
