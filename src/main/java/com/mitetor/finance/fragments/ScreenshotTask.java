/*
 * Makes a long image of the article's scroll view, saves it to external storage and offers to
 * share it. onPreExecute runs on the UI thread: it builds the path, whitens the content and
 * captures the bitmap. doInBackground writes the file and records success in screenshotSaved.
 * onPostExecute re-enables sharing and, if the file was saved, shows a share dialog with the
 * article's mobile link.
 */
package com.mitetor.finance.fragments;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.news.NewsUrlBuilder;
import com.mitetor.finance.share.ShareDialog;
import com.mitetor.finance.util.NewsUtils;
import com.mitetor.finance.util.ScreenshotUtils;

class ScreenshotTask extends AsyncTask<String, Void, Void> {
	final NewsDetailFragment fragment;
	Bitmap bitmap = null;
	ScreenshotUtils screenUtils;

	ScreenshotTask(NewsDetailFragment newsDetailFragment) {
		fragment = newsDetailFragment;
	}

	@Override
	protected Void doInBackground(String... newsId) {
		return saveScreenshot(newsId);
	}

	@Override
	protected void onPostExecute(Void result) {
		shareScreenshot(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// For news id 123 this gives <sd root>/Pictures/screen_123.jpg, so repeat screenshots of
		// one article reuse the same file name.
		fragment.screenshotPath = fragment.getSdCardPath()
				+ "/Pictures/screen_" + fragment.newsId + ".jpg";

		for (int i = 0; i < fragment.scrollView.getChildCount(); i++) {
			fragment.scrollView.getChildAt(i).setBackgroundResource(
					R.color.white);
		}

		screenUtils = new ScreenshotUtils();
		// The capture reads live views, so it happens here on the UI thread and only the file
		// write is left to the background.
		bitmap = ScreenshotUtils.captureScrollView(fragment.scrollView);
	}

	protected Void saveScreenshot(String... newsId) {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				ScreenshotUtils.saveBitmap(bitmap, fragment.screenshotPath);
				fragment.screenshotSaved = true;
			} else {
				// A toast needs a looper, so it is shown from the UI thread.
				fragment.getActivity().runOnUiThread(() -> Toast.makeText(fragment.getActivity(), "长图生成失败，请检查SD卡",
						Toast.LENGTH_SHORT).show());
				fragment.screenshotSaved = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	protected void shareScreenshot(Void result) {
		super.onPostExecute(result);
		fragment.shareEnabled = true;
		fragment.shareLabel.setText("分享");
		fragment.shareLabel.setVisibility(View.GONE);
		// The activity check skips the dialog when the fragment was detached while the file was
		// being written.
		if (fragment.screenshotSaved && fragment.getActivity() != null) {
			String mobileUrl = new NewsUrlBuilder().buildNewsUrl(
					fragment.newsId,
					NewsUtils.currentUnixTime(fragment.getActivity()));
			ShareDialog mShareDialog = new ShareDialog(fragment.getActivity(),
					10003, "示例财经-样例公司新闻：" + fragment.title);

			mShareDialog.setShareText(mobileUrl);
			mShareDialog.showShareDialog();
		}
	}

}
