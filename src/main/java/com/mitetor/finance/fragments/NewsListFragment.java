/*
 * Shows a pull-to-refresh list of RSS news for the feed URL passed in the URL_NEWS argument.
 * onCreateView derives the paged URL and wires the list, the footer and the title-bar tap.
 * onActivityCreated creates the NetworkService and starts FirstPageLoadTask. The load tasks fill
 * newsList on a worker thread and then rebuild newsItems for NewsListAdapter; failures travel as
 * message 1 through NewsListHandler to an error dialog. A pull posts 903 to reload the first page,
 * while footer taps call loadMoreNews with the next page number.
 */
package com.mitetor.finance.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.model.RssItem;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class NewsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    String newsUrl = null;
    String pageUrl;
    NetworkService newsService;
    /**
     * Raw feed items written by the load tasks; newsItems is derived from this list and must be
     * rebuilt after each change.
     */
    List<RssItem> newsList;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    NewsListAdapter adapter;
    /**
     * Next page number to request; it starts at 2 and onRefresh resets it to 2.
     */
    int page = 2;
    List<Map<String, Object>> newsItems;
    private final String typeKey = "newsType";
    private final String headKey = "newsTypeHead";
    private final String timeKey = "newsTypeTime";
    /**
     * Receives message 1 to show the error dialog and 903 to reload the first page.
     */
    final Handler handler = new NewsListHandler(this);
    TextView footerText;
    ProgressBar footerProgress;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.newsService = new NetworkService();
        this.loadNews(this.newsUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.newsUrl = this.getArguments().getString("URL_NEWS");
        // Derives the paged endpoint: "feed.xml" becomes "feed.asp?count=20&page=", and page
        // numbers are appended to it.
        this.pageUrl = this.newsUrl.replace(".xml", ".asp?count=20&page=");
        View view = inflater.inflate(R.layout.fr_news_list, container, false);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeColors(new int[]{this.getResources().getColor(R.color.refresh_color), this.getResources().getColor(R.color.refresh_color), this.getResources().getColor(R.color.refresh_color), this.getResources().getColor(R.color.refresh_color)});
        this.initListView(view);
        this.getActivity().findViewById(R.id.news_title_bar).setOnClickListener(new ScrollToTopListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initListView(View view) {
        this.adapter = new NewsListAdapter(this, this.getActivity());
        this.listView = (ListView) view.findViewById(R.id.news_listview);
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.news_list_footer, null, false);
        this.footerText = (TextView) footerView.findViewById(R.id.footer_text);
        this.footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        this.footerProgress.setVisibility(View.GONE);
        // The footer follows the adapter rows at position newsItems.size(), which
        // NewsItemClickListener treats as load-more.
        this.listView.addFooterView(footerView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new NewsItemClickListener(this));
    }

    @SuppressLint({"NewApi"})
    private void loadNews(String url) {
        // Without a network no task starts; the spinner is stopped and the footer shows a notice
        // instead.
        if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
            FirstPageLoadTask task = new FirstPageLoadTask(this);
            // From Honeycomb on, this runs the task on the thread pool executor; only the first
            // array element is read by the task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url, null, null});
            } else {
                task.execute(new String[]{url, null, null});
            }
        } else {
            this.showNetworkError();
        }

    }

    private void showNetworkError() {
        this.refreshLayout.setRefreshing(false);
        if (this.footerText != null) {
            this.footerText.setText("(｡•ˇ‸ˇ•｡) 您的网络环境比较差...");
        }
    }

    public void bindNewsList() {
        this.listView.setVisibility(View.VISIBLE);
        if (this.newsList != null) {
            // Rebuilds every display row from newsList, using the same keys NewsListAdapter reads.
            this.newsItems = new ArrayList();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));

            for (int i = 0; i < this.newsList.size(); ++i) {
                Map row = new HashMap();
                RssItem item = this.newsList.get(i);
                String time = format.format(new Date(item.getTime()));
                row.put("newsTypeHead", item.getTitle());
                row.put("newsTypeTime", time);
                this.newsItems.add(row);
            }

            // When newsList is null, newsItems keeps its earlier rows, but the list is still made
            // visible.
            this.adapter.notifyDataSetChanged();
        }

    }

    private void sendMessage(Handler handler, int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    protected void showErrorDialog(String title, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // Type 1 sets the load-failure message and falls through to the default branch, which adds
        // the dismiss button and shows the dialog; other types show a dialog with only the button.
        switch (type) {
            case 1:
                builder.setMessage("数据加载失败，请稍候重试");
            default:
                builder.setNegativeButton("确认", new DismissDialogListener(this));
                builder.create().show();
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
            // The reload is posted as 903 instead of being called directly. Page and footer text
            // are reset so that loading more starts again from page 2.
            this.handler.sendEmptyMessage(903);
            this.page = 2;
            if (this.footerText != null) {
                this.footerText.setText("更多...");
            }
        } else {
            this.showNetworkError();
        }

    }

    @SuppressLint({"NewApi"})
    final void loadMoreNews(String url) {
        MorePageLoadTask task = new MorePageLoadTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url, null, null});
        } else {
            task.execute(new String[]{url, null, null});
        }

    }

    /**
     * Static entry points that let the task and handler classes reach the private sendMessage and
     * loadNews.
     */
    static void dispatchMessage(NewsListFragment fragment, Handler handler, int what) {
        fragment.sendMessage(handler, what);
    }

    static void startLoading(NewsListFragment fragment, String url) {
        fragment.loadNews(url);
    }
}
