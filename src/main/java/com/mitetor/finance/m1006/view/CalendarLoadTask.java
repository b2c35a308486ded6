/*
 * Loads calendar events for the activity's startDate on a background thread and writes them into
 * the activity's fields. onPreExecute starts the refresh spinner and hides the list and empty
 * view. doInBackground builds a signed request URL and stores the parsed events in activity.datas.
 * onPostExecute stops the spinner, shows the list and posts HANDLE_REFRESH_LIST. A failed fetch
 * posts HANDLE_TOAST, but onPostExecute still runs.
 */
package com.mitetor.finance.m1006.view;

import android.os.AsyncTask;
import android.view.View;

import com.mitetor.finance.util.NewsUtils;

class CalendarLoadTask extends AsyncTask<String, Integer, Void> {

	CalendarLoadTask(M1006FA activity) {
		this.activity = activity;
	}

	final M1006FA activity;
	@Override
	protected Void doInBackground(String... params) {
		return fetchCalendar(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishLoading(result);
	}

	protected Void fetchCalendar(String... params) {
		activity.emptyView.setVisibility(View.GONE);
		try {

			String unix = NewsUtils.currentUnixTime(activity);
			// A timestamp shorter than six characters makes substring throw, and the catch below
			// turns that into HANDLE_TOAST.
			String milliTime = unix.substring(unix.length() - 6, unix.length());
			// the request key is signed from the date plus the last six digits of the timestamp
			String hash = NewsUtils.buildNewsSign(activity.startDate + milliTime);
			String url = "http://htmdata.fx678.com/news/calendar.php?date=" + activity.startDate
					+ "&time=" + unix + "&key=" + hash;

			activity.datas = activity.dataHelper.fetchCalendarEvents(url);
		} catch (Exception e) {
			activity.postMessage(M1006FA.HANDLE_TOAST);// Error
		}
		// The events reach the activity through activity.datas, so the return value is always
		// null.
		return null;
	}

	protected void finishLoading(Void result) {
		activity.refreshLayout.setRefreshing(false);
		super.onPostExecute(result);

		activity.calListView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		activity.postMessage(M1006FA.HANDLE_REFRESH_LIST);
	}

	@Override
	protected void onPreExecute() {
		activity.refreshLayout.setRefreshing(true);
		activity.calListView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
		super.onPreExecute();
	}
}
