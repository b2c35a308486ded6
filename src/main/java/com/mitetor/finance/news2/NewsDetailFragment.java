/*
 * Shows one news article in a WebView. onCreateView reads the id, column, title, time and image
 * from the fragment arguments and builds the detail URL from column and id. It records them in a
 * NewsModel, then sets up the WebView with JavaScript on and JsDialogClient for alert and confirm.
 * The first load is posted through DetailUrlLoader. The same url field is reloaded by
 * DelayedUrlLoader when DetailHandler receives 902, and 935 calls refreshFavoriteTitle.
 */
package com.mitetor.finance.news2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mitetor.finance.R;
import com.mitetor.finance.m1010.api.NewsApi;
import com.mitetor.finance.m1010.db.NewsRepository;
import com.mitetor.finance.m1010.model.NewsModel;

import java.util.ArrayList;

public class NewsDetailFragment extends Fragment {
	String newsTitle;
	WebView webView;
	String url;
	String newsColumn;
	private String newsId;
	MenuItem favoriteMenuItem;
	NewsModel newsItem;
	NewsRepository newsRepository;

	private NewsApi newsApi;

	final Context context = getActivity();

	/**
	 * Created with the fragment, so DetailHandler and its loaders can reach webView and url
	 * through this reference.
	 */
	final Handler handler = new DetailHandler(this);

	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The repository is built in onCreate, before any menu refresh can query favorite ids.
		this.newsRepository = new NewsRepository(getActivity());


	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (getActivity() != null) {
			getActivity().getMenuInflater().inflate(R.menu.news_menu, menu);
		}
	}

	/**
	 * Queries favorite ids on every call; when this article's id is among them the item is titled
	 * 取消收藏, otherwise its title is left as it was. Does nothing while favoriteMenuItem is null.
	 */
	public void refreshFavoriteTitle() {
		ArrayList<String> favoriteIds = newsRepository.getFavoriteIds();
		if (favoriteMenuItem != null) {
			if (favoriteIds.contains(newsId)) {
				favoriteMenuItem.setTitle("取消收藏");
			}
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.newsApi = new NewsApi(getActivity());
		View view = inflater.inflate(R.layout.fragment_mpost_news_detail,
				container, false);

		// 读取Fragment参数
		newsId = getArguments().getString("news_id");
		newsColumn = getArguments().getString("news_column");
		// url must hold its final value before the posted DetailUrlLoader runs, because the loader
		// reads this field, not a copy.
		url = newsApi.buildNewsDetailUrl(newsColumn, newsId);
		// Appends two more query parameters, each with no value.
		url = url + "&brand=&from=";

		newsTitle = getArguments().getString("news_title");
		// The model is filled only from the arguments, not from the repository.
		this.newsItem = new NewsModel();
		newsItem.setNewsId(newsId);
		newsItem.setNewsTitle(newsTitle);
		newsItem.setNewsTime(getArguments().getString("news_time"));
		newsItem.setNewsImage(getArguments().getString("news_image"));
		
		webView = (WebView) view.findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		// The page's scripts, including the alert and confirm calls JsDialogClient turns into
		// dialogs, run only with JavaScript enabled.
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setWebChromeClient(new JsDialogClient(this));
		
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		// With a wide viewport and overview mode, the page is laid out at its own width and zoomed
		// out to fit the screen.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setDownloadListener(new DetailDownloadListener(this));

		// Posting puts the load on the view's queue, so it runs after onCreateView has returned
		// the layout.
		webView.post(new DetailUrlLoader(this));
		return view;
	}
}
