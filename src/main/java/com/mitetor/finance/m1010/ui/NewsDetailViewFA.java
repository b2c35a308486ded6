/*
 * Shows one or more news articles in a swipeable pager, driven by intent extras: parallel lists of
 * ids, titles, times, images and columns, a column name, and a start position given as a string.
 * When exactly one article is passed, it is marked read and becomes currentNews; that is the only
 * case in which the favorite action does anything. Unless a "come4" extra is present, an ad strip
 * is shown when the ad preferences enable one for the column. The favorite title is set 100 ms
 * after the menu is prepared, through a handler message, and toggling adds or removes the article
 * in NewsRepository.
 */
package com.mitetor.finance.m1010.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.m1010.db.NewsRepository;
import com.mitetor.finance.m1010.model.NewsModel;
import com.mitetor.finance.util.ActivityHelper;
import com.mitetor.finance.util.WebPageLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsDetailViewFA extends ActionBarActivity {

    /**
     * Created in onCreate and used only for favorite lookups and changes.
     */
    private NewsRepository dbHelper;
    private ViewPager pager;
    private NewsDetailPagerAdapter pagerAdapter;

    /**
     * Set only when exactly one article is passed; it stays null otherwise, which turns
     * toggleFavorite and the favorite title updates into no-ops.
     */
    NewsModel currentNews;
    private MenuItem favoriteItem;

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Index-aligned lists from the intent. For a single article, setupPager reads element 0 of
     * each one, so every list must hold at least one item.
     */
    ArrayList<String> ids;
    ArrayList<String> titles;
    ArrayList<String> times;
    ArrayList<String> images;
    ArrayList<String> columns;
    private String column;
    /**
     * Parsed with Integer.parseInt in setupPager, so the extra must hold a decimal integer.
     */
    String position;

    private SharedPreferences adPrefs;

    private RelativeLayout adLayout;
    private Button adButton;
    private WebView adWebView;
    private String adUrl;
    private String adTitle;
    private String adImageUrl;
    private SharedPreferences readPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.m1010_activity_news_detail_view);

        Log.i("temp", "onCreate");

        ActivityHelper.init(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ids = getIntent().getStringArrayListExtra("newsData_ids");
        titles = getIntent().getStringArrayListExtra("newsData_titles");
        times = getIntent().getStringArrayListExtra("newsData_times");
        images = getIntent().getStringArrayListExtra("newsData_images");
        columns = getIntent().getStringArrayListExtra("newsData_columns");

        column = getIntent().getStringExtra("news_column");
        position = getIntent().getStringExtra("news_position");
        // Any non-null value of this extra suppresses the ad strip below.
        String come4 = getIntent().getStringExtra("come4");

        dbHelper = new NewsRepository(this);

        // Must run before markAsRead, because setupPager assigns readPrefs, which markAsRead
        // reads.
        setupPager();

        // 当阅读单条新闻的时候，标记为已读
        if (ids != null && ids.size() == 1) {
            markAsRead(ids.get(0));
        }


        adButton = (Button) this.findViewById(R.id.adButton);
        adLayout = (RelativeLayout) this.findViewById(R.id.adLayout);
        adWebView = (WebView) this.findViewById(R.id.adWebView);

        adButton.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        adWebView.setVisibility(View.GONE);

        adPrefs = this.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);

        adButton.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        adWebView.setVisibility(View.GONE);

        adTitle = "";

        if (come4 == null) {
            // For example, column "X" needs key "keyADVERT_X_DETAIL" to hold "ADVERT_X_DETAIL".
            // The URL, image URL and title are read from keys built the same way, and the title
            // falls back to a fixed label.
            String adType = adPrefs.getString("keyADVERT_" + column + "_DETAIL", "");
            if (("ADVERT_" + column + "_DETAIL").equals(adType)) {
                adLayout.setVisibility(View.VISIBLE);
                adWebView.setVisibility(View.VISIBLE);
                adButton.setVisibility(View.VISIBLE);

                adUrl = adPrefs.getString("urlADVERT_" + column + "_DETAIL", "");
                adImageUrl = adPrefs.getString("image_urlADVERT_" + column + "_DETAIL", "");
                adTitle = adPrefs.getString("titleADVERT_" + column + "_DETAIL", "广告位");
                // Only the image URL is loaded into the WebView; adUrl is opened by onClick. A
                // setup failure is printed, not rethrown, and the strip stays visible.
                try {
                    adWebView.getSettings().setJavaScriptEnabled(true);
                    adWebView.getSettings().setSupportZoom(true);
                    adWebView.getSettings().setBuiltInZoomControls(true);

                    adWebView.loadUrl(adImageUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Dispatches on the clicked view's id. An empty ad title is replaced by a single space before
     * the page opens, so the launcher never receives an empty title.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.adButton: {
                if ("".equals(adTitle)) {
                    adTitle = " ";
                }

                new WebPageLauncher().openWebPage(this, adUrl, adTitle);

                break;
            }

            case R.id.closeButton: {
                this.finish();
                break;
            }
        }
    }

    private void setupPager() {
        readPrefs = getSharedPreferences("prefs_read_news", Context.MODE_PRIVATE);


        pagerAdapter = new NewsDetailPagerAdapter(this, this.getSupportFragmentManager());

        pager = (ViewPager) this.findViewById(R.id.pager);
        // The start page is parsed from position; for example, "3" opens the fourth article.
        pager.setAdapter(pagerAdapter);


        // 设置默认页码
        pager.setCurrentItem(Integer.parseInt(position));

        NewsDetailPageChangeListener pageListener = new NewsDetailPageChangeListener(this);
        pager.setOnPageChangeListener(pageListener);
        // the start page is current too: no page change reports it
        pageListener.onPageSelected(pager.getCurrentItem());

        // 单条新闻时，记下当前新闻
        if (ids != null && ids.size() == 1) {
            // Built from element 0 of each list, so titles, times, images and columns must each
            // hold at least one item.
            currentNews = new NewsModel();
            currentNews.setNewsId(ids.get(0));
            currentNews.setNewsTitle(titles.get(0));
            currentNews.setNewsTime(times.get(0));
            currentNews.setNewsImage(images.get(0));
            currentNews.setNewsColumn(columns.get(0));
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.m1010_menu_news_detail_actions, menu);

        // The favorite item is inflated with its default title; onPrepareOptionsMenu later adjusts
        // it.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorite: {
                toggleFavorite(item);
                break;
            }
            case android.R.id.home: {
                this.finish();
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Message 935 carries the menu, and the favorite title is updated 100 ms later on the
        // handler instead of inline.
        Message m = handler.obtainMessage();
        m.obj = menu;
        m.what = 935;
        handler.sendMessageDelayed(m, 100);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Stores the found item in favoriteItem, which refreshFavoriteTitle needs. Without a current
     * article, the title keeps its inflated text.
     */
    private void updateFavoriteMenu(Menu menu) {
        favoriteItem = menu.findItem(R.id.action_favorite);

        ArrayList<String> ids = dbHelper.getFavoriteIds();
        if (currentNews != null && currentNews.getNewsId() != null) {
            if (ids.contains(currentNews.getNewsId())) {
                favoriteItem.setTitle("取消收藏");
            } else {
                favoriteItem.setTitle("收藏");
            }
        }
    }

    /**
     * Same title logic as updateFavoriteMenu, applied to the stored item; it does nothing until
     * that method has run at least once.
     */
    final void refreshFavoriteTitle() {
        if (favoriteItem == null || dbHelper == null)
            return;

        ArrayList<String> ids = dbHelper.getFavoriteIds();
        if (currentNews != null && currentNews.getNewsId() != null) {
            if (ids.contains(currentNews.getNewsId())) {
                favoriteItem.setTitle("取消收藏");
            } else {
                favoriteItem.setTitle("收藏");
            }
        }
    }

    /**
     * Chooses add or remove from the item's current title, so the title must be one of the two
     * labels; any other title, or no current article, changes nothing.
     */
    public void toggleFavorite(MenuItem item) {
        if (item == null || currentNews == null) {
            return;
        }

        if ("收藏".equals(item.getTitle().toString())) {
            dbHelper.addFavorite(currentNews);
            item.setTitle("取消收藏");
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        } else if ("取消收藏".equals(item.getTitle().toString())) {
            dbHelper.removeFavorite(currentNews.getNewsId());
            item.setTitle("收藏");
            Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Read ids are kept as one comma-joined string under "read_news_id". For example, an empty
     * value plus id "42" becomes ",42", then ",42,7" after id "7". Fixed text fragments are
     * removed from the stored value before the check and the save. Nothing happens when titles is
     * null or empty.
     */
    public void markAsRead(String newsId) {
        if (titles != null && titles.size() > 0) {
            String readNews = readPrefs.getString("read_news_id", "");
            readNews = readNews.replace("示例资讯 news.example)", "");
            readNews = readNews.replace("(本文结束 来自:", "");
            readNews = readNews.replace("示例资讯 news.example", "  ");

            if (!readNews.contains(newsId)) {
                readNews = readNews + "," + newsId;

                readPrefs.edit().putString("read_news_id", readNews).commit();
            }
        }
    }

    /**
     * Handles only message 935; any other code is ignored.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 935: {
                    Menu menu = (Menu) msg.obj;
                    updateFavoriteMenu(menu);
                    break;
                }

                default:
                    break;
            }
        }
    };
}
