/*
 * Hosts a pushed news item. When launched with come4 "freshnews" on API 15 or higher, the content
 * frame scales open from a start position just before its first draw. In that case the up and back
 * actions slide it down by the screen height before handing off to animation listener classes. On
 * other paths the default finish and back are used. openNewsDetail opens NewsDetailViewFA with
 * single-item lists for one news entry.
 */
package com.mitetor.finance.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mitetor.finance.R;
import com.mitetor.finance.m1010.ui.NewsDetailViewFA;
import com.mitetor.finance.util.ActivityHelper;

import java.util.ArrayList;

public class PushNewsFA extends ActionBarActivity {
    private RelativeLayout rootLayout;
    FrameLayout contentFrame;
    /**
     * Vertical pivot for the opening scale, read from "arg_drawing_start_location" only on the
     * animated path.
     */
    private int startLocation;
    /**
     * The "come4" extra; "freshnews" turns on all the animated paths.
     */
    private String sourceFrom = "";
    //是否显示的标识
    private boolean resumed = false;
    String newsTitle;
    String newsTime;

    /**
     * Built with this activity and not used by the code in this class.
     */
    private Handler handler = new PushNewsHandler(this);


    //动画结束后由监听器调用，执行默认的返回操作
    void backWithoutAnimation() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
    }

    /**
     * 根据新闻id,跳转至此新闻
     * @param id 新闻ID
     */
    public void openNewsDetail(String id, String title, String intime, String imageURL) {

        //构造只包含这一条新闻的列表，供新闻细节页使用
        ArrayList<String> newsDataIds = new ArrayList<String>();
        // Adding at index 0 of an empty list is a plain append. Every list holds one item, which
        // matches "news_position" "0".
        newsDataIds.add(0, id);
        ArrayList<String> newsDataTitles = new ArrayList<String>();
        newsDataTitles.add(0, title);
        ArrayList<String> newsDataTimes = new ArrayList<String>();
        newsDataTimes.add(0, intime);
        ArrayList<String> newsDataImages = new ArrayList<String>();
        newsDataImages.add(0, imageURL);
        //固定为推送用的栏目的ID
        ArrayList<String> newsDataColumns = new ArrayList<String>();
        newsDataColumns.add(0, "NEWS_REMOTE_PUSH");

        Intent marketNewsIntent = new Intent(PushNewsFA.this
                ,NewsDetailViewFA.class);
        marketNewsIntent.putStringArrayListExtra("newsData_ids", newsDataIds);
        marketNewsIntent.putStringArrayListExtra("newsData_titles", newsDataTitles);
        marketNewsIntent.putStringArrayListExtra("newsData_times", newsDataTimes);
        marketNewsIntent.putStringArrayListExtra("newsData_images", newsDataImages);
        marketNewsIntent.putStringArrayListExtra("newsData_columns", newsDataColumns);
        //固定为推送用的栏目的ID
        marketNewsIntent.putExtra("news_column", "NEWS_REMOTE_PUSH");
        //推送的新闻永远是第一个
        marketNewsIntent.putExtra("news_position", "0");
        startActivity(marketNewsIntent);
        // A transition of 0,0 disables the window animation for the detail page.
        overridePendingTransition(0,0);

    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        //友盟统计的代码
        com.umeng.analytics.MobclickAgent.onResume(this);
        // resumed is set here but never cleared in onPause.
        resumed = true;
    }

    @Override
    public void onPause(){
        super.onPause();
        //友盟统计的代码
        com.umeng.analytics.MobclickAgent.onPause(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); //SUPPRESS CHECKSTYLE
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fx_push_news_a);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //来源标识
        sourceFrom = getIntent().getExtras().getString("come4");

        // The root starts hidden in every case.
        rootLayout = (RelativeLayout) this.findViewById(R.id.root);
        //默认隐藏起来
        rootLayout.setVisibility(View.GONE);
        newsTitle = getIntent().getExtras().getString("news_title");
        newsTime = getIntent().getExtras().getString("news_time");

        ActivityHelper.init(this);

        // contentFrame and startLocation are assigned only under this condition. The same check in
        // onOptionsItemSelected and onBackPressed must stay identical, or those methods would use
        // a null contentFrame.
        if ("freshnews".equals(sourceFrom) && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            contentFrame = (FrameLayout) this.findViewById(R.id.container);
            startLocation = getIntent().getExtras().getInt("arg_drawing_start_location");
            // The pre-draw listener gets this activity, so the opening animation waits until the
            // frame has been laid out.
            contentFrame.getViewTreeObserver().addOnPreDrawListener(new PushNewsLayoutListener(this));

        }

    }

    /**
     * 进入页面时的展开动画
     */
    final void animateIn() {
        // Starts at 10% height and grows to full height over 200 ms around startLocation;
        // PushNewsAnimationListener receives the animation events.
        contentFrame.setScaleY(0.1f);
        contentFrame.setPivotY(startLocation);

        contentFrame.animate()
                .scaleY(1f)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new PushNewsAnimationListener(this))
                .start();
    }

    /**
     * No view ids are handled, so clicks do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate.
            case android.R.id.home:
                if ("freshnews".equals(sourceFrom) && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    // Slides the frame off-screen by the screen height over 200 ms;
                    // PushNewsCloseAnimListener receives the end of the animation.
                    contentFrame.animate()
                            .translationY(ActivityHelper.getScreenHeight(this)).setDuration(200)
                            .setListener(new PushNewsCloseAnimListener(this))
                            .start();
                }else{
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back uses its own listener, PushNewsBackAnimListener, rather than calling super at once.
        if ("freshnews".equals(sourceFrom) && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            contentFrame.animate()
                    .translationY(ActivityHelper.getScreenHeight(this)).setDuration(200)
                    .setListener(new PushNewsBackAnimListener(this))
                    .start();
        }else{
            super.onBackPressed();
        }

    }


}
