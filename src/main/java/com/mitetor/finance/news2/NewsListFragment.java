/*
 * Shows one news column as a pull-to-refresh list with a load-more footer. Loads go through
 * NewsListHandler: 903 starts the first page, 902 delivers a parsed page from NewsLoadTask to
 * appendNews, 931 marks an item read, and 932 re-applies read state. The favorites column
 * "NEWS_SHOU_CANG" reads from the local repository, has no footer and is replaced, not appended,
 * on each load. Read ids are kept in SharedPreferences and copied into each item's readState.
 * Pictures share one static LRU cache across all list instances.
 */
package com.mitetor.finance.news2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.callback.LoadingCallback;
import com.mitetor.finance.m1010.db.NewsRepository;
import com.mitetor.finance.m1010.model.NewsModel;
import com.mitetor.finance.m1010.ui.NewsDetailViewFA;
import com.mitetor.finance.social.tools.BitmapLoadTask;
import com.mitetor.finance.util.NetworkUtils;

import java.util.ArrayList;

/**
 * 新闻列表页面
 */
public class NewsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	
	/**
	 * Read from the arguments in onCreateView; later lifecycle methods call equals on it, so they
	 * depend on that having run.
	 */
	String newsColumn = null;
	NewsListAdapter adapter;	
	TextView footerText;	
	/**
	 * Cached in onCreateView so the adapter can color read titles without resolving the resource
	 * per row.
	 */
	int readColor;
	ProgressBar footerProgress;
	private ListView listView;
	SwipeRefreshLayout swipeRefreshLayout;

	
	/** 图片缓存 */
	private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
	/**
	 * One fifth of maxMemory() in KB, the unit of BitmapMemoryCache.sizeOf. For example, a
	 * 67,108,864 byte heap gives 13,107.
	 */
	private static final int cacheSize = maxMemory / 1024 / 5;
	/**
	 * Static, so every list fragment and every BitmapLoadTask passed this cache share one budget
	 * for the process.
	 */
	public static LruCache<String, Bitmap> imageCache = new BitmapMemoryCache(cacheSize);

	/**
	 * Built at construction, so its messages run on the thread that created the fragment.
	 */
	final Handler handler = new NewsListHandler(this);

	
	/** 记录已读新闻的ID */
	private SharedPreferences prefs;

	private NewsRepository newsRepository;

	LoadingCallback loadingCallback;

	
	/** 标记已读 */
	public void markAsRead(String newsId) {
		// Ids are joined into one string: "" becomes ",12", then ",12,34". The check is a
		// substring test on that string, and an id already present is not added again.
		if (adapter != null && adapter.getNewsItems() != null) {
			String preReadIds = prefs.getString("read_news_id", "");
			if(!preReadIds.contains(newsId)){
				String newReadIds = preReadIds + "," + newsId;
				// commit writes synchronously, so the id is stored before the handler posts 932
				// from onResume.
				prefs.edit().putString("read_news_id", newReadIds).commit();
			}
		}
	}

	/** 刷新已读状态 */
	public synchronized void refreshReadState() {
		// Only sets readState to 1 for ids found in the stored string; it never resets an item to
		// unread.
		if (adapter != null && adapter.getNewsItems() != null && adapter.getNewsItems().size() > 0) {
			/** 已阅读新闻的ID列表 */
			String readNewsIds = prefs.getString("read_news_id", "");
			int size = adapter.getNewsItems().size();
			for (int i = 0; i < size; i++) {
				if(readNewsIds.contains(adapter.getNewsItems().get(i).getNewsId())){
					adapter.getNewsItems().get(i).setReadState(1);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement LoadingCallback, the exception is swallowed and
			// loadingCallback stays null.
			loadingCallback = (LoadingCallback) activity;
		}catch (Exception e) {

		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.readColor = getResources().getColor(R.color.news_post_read);
		// The preferences are opened here, so markAsRead and refreshReadState need the view to
		// have been created first.
		this.prefs = getActivity().getSharedPreferences("prefs_read_news", Activity.MODE_PRIVATE);
		this.newsRepository = new NewsRepository(getActivity());
		
		/** 获取新闻分类 */
		this.newsColumn = getArguments().getString("news_column");
		View view = inflater.inflate(R.layout.fragment_mpost_news_list, container, false);
		
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.red));
		
		initViews(view);
		return view;		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first page is requested only after the view exists, since loadNewsPage touches the
		// list, footer and refresh layout.
		handler.sendEmptyMessage(903);		
	}

	@Override
	public void onResume() {
		super.onResume();
		if(newsColumn.equals("NEWS_SHOU_CANG")){
			// Favorites are reloaded on every resume, picking up items favorited on the detail
			// screen; appendNews replaces rather than appends for this column.
			this.appendNews(newsRepository.getFavoriteNews());
		}
		// Re-applies read state when returning from an article that was marked read.
		handler.sendEmptyMessage(932);
	}

	private void initViews(final View view) {
		adapter = new NewsListAdapter(this, getActivity());
		listView = (ListView) view.findViewById(R.id.content);		
		final View footer = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.news_footer, null, false);
		footerText = (TextView) footer.findViewById(R.id.txt_news_footer);
		footerProgress = (ProgressBar) footer.findViewById(R.id.pro_news_footer);
		footerProgress.setVisibility(View.GONE);
		
		// Favorites have no footer, so NewsItemClickListener never sees a position equal to the
		// size there.
		if(!newsColumn.equals("NEWS_SHOU_CANG")){
			listView.addFooterView(footer);
		}
		

		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
	}	
	

	/**
	 * Passes the whole current list as parallel string lists plus the tapped index, so the detail
	 * screen can move between articles; entry i of each list describes item i.
	 */
	public void openNewsDetail(final ArrayList<NewsModel> newsItems, int position) {
		int mPostCnt = newsItems.size();
		ArrayList<String> articleIDs =new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> times =new ArrayList<String>();
		ArrayList<String> images = new ArrayList<String>();
		ArrayList<String> newsColumns = new ArrayList<String>();
		for (int i = 0; i < mPostCnt; i++) {			
			articleIDs.add(newsItems.get(i).getNewsId());
			titles.add(newsItems.get(i).getNewsTitle());
			times.add(newsItems.get(i).getNewsTime());
			images.add(newsItems.get(i).getNewsImage());
			newsColumns.add(newsItems.get(i).getNewsColumn());
		}
		Intent i = new Intent(getActivity(), NewsDetailViewFA.class);
		Bundle extras = new Bundle();
		extras.putStringArrayList("newsData_ids", articleIDs);
		extras.putStringArrayList("newsData_titles", titles);
		extras.putStringArrayList("newsData_times", times);
		extras.putStringArrayList("newsData_images", images);
		extras.putStringArrayList("newsData_columns", newsColumns);
		// The column comes from the tapped item, not from this fragment, and the position is sent
		// as a string.
		extras.putString("news_column", newsColumns.get(position));
		extras.putString("news_position", position+"");
		i.putExtras(extras);
		startActivity(i);
	}


	@SuppressLint("NewApi")
	void loadNewsPage(String newsColumn, String newsId){
		// Favorites skip the network check and reload from the repository, turning off the refresh
		// spinner at once.
		if("NEWS_SHOU_CANG".equals(newsColumn)){
			this.swipeRefreshLayout.setRefreshing(false);
			this.appendNews(newsRepository.getFavoriteNews());	
		}else if(NetworkUtils.isNetworkAvailable(getActivity())){		
			this.loadingCallback.showLoading();
			this.swipeRefreshLayout.setRefreshing(true);
			// "0" marks a first-page load: items are cleared and the list hidden until appendNews
			// shows it; any other id is a next-page load shown by the footer spinner.
			if(newsId.equals("0")){
				if(adapter != null && adapter.getNewsItems() != null){					
					adapter.getNewsItems().clear();
				}
				listView.setVisibility(View.INVISIBLE);
			}else{
				footerText.setVisibility(View.GONE);
				footerProgress.setVisibility(View.VISIBLE);
			}	 		
	 		final NewsLoadTask loadTask = new NewsLoadTask(this);
			// From Honeycomb on, execute() runs tasks one at a time, so the thread pool is chosen
			// to let this load run beside image loads.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				// Params are column, cursor id and a third unused entry.
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{newsColumn, newsId, null});
			}else{
				loadTask.execute(new String[]{newsColumn, newsId, null});
			}
		}else{
			// Without a network, the spinner is stopped and the footer shows the error text.
			this.showNetworkError();
		}
	}
	
	private void showNetworkError(){
		swipeRefreshLayout.setRefreshing(false);
		if(footerText != null){
			footerText.setText("(｡•ˇ‸ˇ•｡) 您的网络环境比较差...");
		}
	}
	
	final void loadImage(String imageUrl, ImageView imageView, int defaultImageViewId) {
		// A new task per call; getCachedBitmap looks the URL up in the shared cache first.
		final BitmapLoadTask loadTask = new BitmapLoadTask(imageView, NewsListFragment.imageCache);
		final Bitmap bitmap = loadTask.getCachedBitmap(imageUrl);
		if (bitmap == null) {
			// On a miss the placeholder is shown at once and the task fetches the image in the
			// background.
			imageView.setImageResource(defaultImageViewId);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{imageUrl});
			} else {
				loadTask.execute(new String[]{imageUrl});
			}
		} else {
			imageView.setImageBitmap(bitmap);
		}

	}

	/**
	 * Makes the list visible again after a first-page load hid it. A null page changes nothing
	 * else.
	 */
	public void appendNews(final ArrayList<NewsModel> news) {
		listView.setVisibility(View.VISIBLE);
		if (news != null) {
			final ArrayList<NewsModel> newsItems = adapter.getNewsItems();
			if (newsItems == null) {
				// The first page's list becomes the adapter's list itself; later pages are added
				// into it in place.
				adapter.setNewsItems(news);
			} else {
				if (newsColumn.equals("NEWS_SHOU_CANG")) {
					// Favorites are replaced, so each reload shows the repository's list once
					// rather than repeating it.
					newsItems.clear();
				}
				newsItems.addAll(news);
				adapter.setNewsItems(newsItems);
			}
			if (!newsColumn.equals("NEWS_SHOU_CANG")) {
				// refreshReadState already notifies the adapter; the call below notifies again for
				// the favorites path.
				this.refreshReadState();
			}
			adapter.notifyDataSetChanged();
		} 
	}

	/**
	 * Sends a bare message with only a what code to the given handler.
	 */
	void sendWhat(Handler h, int what) {
		Message m = new Message();
		m.what = what;
		h.sendMessage(m);
	}


	@Override
	public void onRefresh() {
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			// Pull-to-refresh reloads the first page through the handler and resets the footer
			// text after a "loaded all" or error message.
			handler.sendEmptyMessage(903);	
			if(footerText != null){
				footerText.setText("更多...");
			}
		}else{
			this.showNetworkError();
		}		
	}
}
