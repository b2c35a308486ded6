/*
 * Tabbed screen whose ViewPager shows PriceTabPagerAdapter pages, with a close button and tapped
 * headers that switch pages. setupIndicators places a moving marker image and divider images at
 * fixed quarter-width positions, computed from the screen width and the marker bitmap's width.
 * ETFPageChangeListener receives this activity when the pager is set up. onCreate sets up the
 * close button, the pager and the indicators in that order.
 */
package com.mitetor.finance.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.pager.PriceTabPagerAdapter;
import com.mitetor.finance.util.TranslateUtils;

public class ETFView extends FragmentActivity {

    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;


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
	protected void onCreate(Bundle savedInstanceState) {
        // This call must come before setContentView, which is why it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.futures_etf_index);
        setupCloseButton();
        setupViewPager();
        setupIndicators();
    }

    private void setupCloseButton() {
        Button priceCloseBtn = (Button) findViewById(R.id.price_close);
        priceCloseBtn.setOnClickListener(new ETFCloseListener(this));
    }

    /**
     * index1 and index2 select pages 0 and 1; other ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.index2:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void setupIndicators() {
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        layout4 = (LinearLayout) findViewById(R.id.layout4);

        imageView1 = new ImageView(this);
        imageView2 = new ImageView(this);
        imageView3 = new ImageView(this);
        imageView4 = new ImageView(this);

        imageView1.setImageResource(R.drawable.sidebar_move);
        imageView2.setImageResource(R.drawable.newline);
        imageView3.setImageResource(R.drawable.newline);
        imageView4.setImageResource(R.drawable.newline);

        // The marker is decoded only to learn its width in pixels; decodeResource scales it to the
        // screen density.
        Bitmap imgview1 = BitmapFactory.decodeResource(getResources(), R.drawable.sidebar_move);
        imageWidth = imgview1.getWidth();


        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Each X offset is -imageWidth / 2 + widthPixels * k / 4, which centers an image on the
        // k-th quarter line. With a 1080 px width and a 60 px marker, k = 1, 2 and 3 give 240, 510
        // and 780. Multiplying before dividing keeps integer truncation to a single step. The
        // marker and the first divider share the first position, and the marker's return value is
        // kept in tabOffset.
        tabOffset = TranslateUtils.slideView(imageView1, -imageWidth / 2 + metrics.widthPixels * 1 / 4, -imageWidth / 2 + metrics.widthPixels * 1 / 4, 0, 0);
        TranslateUtils.slideView(imageView2, -imageWidth / 2 + metrics.widthPixels * 1 / 4, -imageWidth / 2 + metrics.widthPixels * 1 / 4, 0, 0);
        TranslateUtils.slideView(imageView3, -imageWidth / 2 + metrics.widthPixels * 2 / 4, -imageWidth / 2 + metrics.widthPixels * 2 / 4, 0, 0);
        TranslateUtils.slideView(imageView4, -imageWidth / 2 + metrics.widthPixels * 3 / 4, -imageWidth / 2 + metrics.widthPixels * 3 / 4, 0, 0);

        // Only the marker goes into layout1.
        layout1.addView(imageView1);

    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new PriceTabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The pager starts on the first page, which matches the marker placed on the first quarter
        // line.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ETFPageChangeListener(this));
    }

    private ViewPager viewPager;
    private PriceTabPagerAdapter pagerAdapter;
    ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    DisplayMetrics metrics;
    int tabOffset;
    int imageWidth;


    /**
     * Every key goes straight to the default handling, so Back behaves as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
