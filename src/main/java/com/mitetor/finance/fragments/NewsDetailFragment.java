/*
 * Shows one saved article, looked up by id in FavoriteStore, and lets the user mark it as a
 * favorite or share a long screenshot of it. onCreateView reads the "newsid" argument, binds the
 * views, sets the favorite icon from the store and starts LoadNewsTask. That task fills title,
 * time, author and content in the background and then signals DetailHandler with code 902. The
 * screenshot button sends code 890 through the same handler, which calls captureScreenshot to run
 * ScreenshotTask. The handler, tasks and listeners share state through this fragment's
 * package-private fields.
 */
package com.mitetor.finance.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.database.FavoriteStore;
import com.mitetor.finance.model.SeriesRow;

import java.io.File;

public class NewsDetailFragment extends Fragment {
	private String placeholder = "";
	String newsId = "";
	String title;
	String time;
	String content;
	String author;
	boolean isFavorite = false;
	/**
	 * Set on ScreenshotTask's background thread once the image is written; the share dialog
	 * appears only when this is true.
	 */
	boolean screenshotSaved = false;
	TextView shareLabel;
	TextView contentView;
	TextView titleView;
	TextView timeView;
	Animation favoriteAnimation;
	TextView brandView;
	ProgressBar progressBar;
	FavoriteStore favoriteStore;
	ImageView favoriteIcon;
	TextView favoriteText;
	ScrollView scrollView;
	LinearLayout screenshotButton;
	LinearLayout favoriteButton;
	String screenshotPath;
	/**
	 * True after onCreateView and after each screenshot finishes, and false while one is being
	 * made, so taps cannot start two at once.
	 */
	boolean shareEnabled;
	/**
	 * Created with the looper of the thread that constructs the fragment, so messages from the
	 * background tasks are handled on that thread rather than on theirs.
	 */
	final Handler handler = new DetailHandler(this);

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		favoriteStore.close();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (favoriteStore != null)
			favoriteStore.close();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {// 加载之后的动作
		shareEnabled = true;
		View view = inflater.inflate(R.layout.item_detail_fragment, container,
				false);
		newsId = getArguments().getString("newsid");
		shareLabel = (TextView) view.findViewById(R.id.tip);
		shareLabel.setVisibility(View.GONE);
		titleView = (TextView) view.findViewById(R.id.title);
		timeView = (TextView) view.findViewById(R.id.time);
		contentView = (TextView) view.findViewById(R.id.content);
		registerForContextMenu(contentView);

		favoriteAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.invert_left);
		brandView = (TextView) view.findViewById(R.id.brand);

		progressBar = (ProgressBar) view.findViewById(R.id.headerProgressBar);

		// 收藏加载状态
		favoriteText = (TextView) view.findViewById(R.id.textCollect);
		favoriteIcon = (ImageView) view.findViewById(R.id.img_collect);
		favoriteStore = new FavoriteStore(getActivity());
		isFavorite = favoriteStore.isFavorite(newsId);
		// The store is closed right after the favorite check; loadNews opens it again when it
		// runs.
		favoriteStore.close();
		if (isFavorite) {
			favoriteIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.action_collect_press));
			favoriteText.setText("已收藏");

		} else {
			favoriteIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.action_collect_normal));
			favoriteText.setText("收藏");
		}

		// progress bar
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
			progressBar.setVisibility(View.GONE);
		}

		scrollView = (ScrollView) view.findViewById(R.id.scrollView);

		screenshotButton = (LinearLayout) view
				.findViewById(R.id.buttonScreenshot);
		screenshotButton.setVisibility(View.GONE);
		screenshotButton.setOnClickListener(new ScreenshotClickListener(this));

		favoriteButton = (LinearLayout) view.findViewById(R.id.buttonFavorite);
		favoriteButton.setOnClickListener(new NewsDetailFavoriteClickListener(this));
		// Loading starts only after every view is bound, because the 902 handler writes to them.
		loadNewsAsync();

		return view;
	}

	// 长截图
	final void captureScreenshot() {
		ScreenshotTask screen = new ScreenshotTask(this);
		// From API 11 the task runs on the thread pool, so it does not wait behind other
		// AsyncTasks on the serial executor; the two null arguments are never read.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			screen.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { null, null });
		} else {
			screen.execute(new String[] { null, null });
		}
	}

	final void sendMessage(int message) {
		handler.sendEmptyMessage(message);
	}

	// 新闻内容
	public void loadNews() {
		// Runs on LoadNewsTask's background thread. Each matching row overwrites the fields, so
		// with several rows the last one wins, and with no rows the fields keep their earlier
		// values.
		favoriteStore.open();
		Cursor c = favoriteStore.queryByNewsId(newsId);
		SeriesRow seriesRow;
		while (c.moveToNext()) {
			seriesRow = new SeriesRow();
			seriesRow.setValue(c.getString(c.getColumnIndex("newstime")));
			seriesRow.setUnit(c.getString(c.getColumnIndex("newstitle")));
			seriesRow.setSource(c.getString(c.getColumnIndex("newscontent")));
			seriesRow.setRemark(c.getString(c.getColumnIndex("author")));
			// The type column is stored in the row but is not copied into any field.
			seriesRow.setUpdated(c.getString(c.getColumnIndex("type")));
			time = seriesRow.getValue();
			title = seriesRow.getUnit();
			author = seriesRow.getRemark();
			content = seriesRow.getSource();
			content = content.trim();
			content = content.replace("(本文结束", "");
			content = content.replace("来自:汇通网", "");
			content = content.replace("fx678.com)", "");
		}
		favoriteStore.close();
	}

	private void loadNewsAsync() {
		LoadNewsTask news = new LoadNewsTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			news.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { null, null, null });
		} else {
			news.execute(new String[] { null, null, null });
		}
	}

	// sd卡位置
	final String getSdCardPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		if (sdDir == null) {
			Toast.makeText(getActivity(), "没有查找到SD卡", Toast.LENGTH_SHORT).show();
			return "";
		} else {
			return sdDir.toString();
		}
	}

}
