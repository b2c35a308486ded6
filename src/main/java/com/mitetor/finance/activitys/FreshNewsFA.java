/*
 * Live news screen that hosts a FreshNewsf fragment, starts the M1005LiveS service, and offers a
 * sound toggle plus an optional advert button. The fragment receives this activity's intent extras
 * as its arguments. SettingsPrefs gets a foreground flag set to true in onResume and false in
 * onPause. The checkbox starts from SettingsPrefs.isRingEnabled and hands changes to
 * FreshNewsSoundCheckListener, and the advert details come from a private preferences file read
 * once in onCreate.
 */
package com.mitetor.finance.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.fragments.FreshNewsf;
import com.mitetor.finance.m1005.model.M1005LiveS;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;
import com.mitetor.finance.util.ActivityHelper;
import com.mitetor.finance.util.WebPageLauncher;
import com.umeng.analytics.MobclickAgent;

public class FreshNewsFA extends ActionBarActivity {

    private Button adButton;
    private SharedPreferences adPrefs;
    private String adUrl, adTitle;
    private CheckBox checkBox;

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
        // The flag is set after super.onResume and cleared after super.onPause, so it is true only
        // while this screen is in front.
        SettingsPrefs.setForeground(this, true);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        SettingsPrefs.setForeground(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fresh_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because setSupportActionBar ran just before. The up
        // arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ActivityHelper.init(this);

        loadAdvert();
        checkBox = (CheckBox) findViewById(R.id.live_ring_setting);

        checkBox.setChecked(SettingsPrefs.isRingEnabled(this));

        checkBox.setOnCheckedChangeListener(new FreshNewsSoundCheckListener(this));

        Fragment fragment = new FreshNewsf();
        Bundle arguments = getIntent().getExtras();
        fragment.setArguments(arguments);
        // The fragment is added to live_container in one transaction, and commit schedules it
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().add(R.id.live_container, fragment).commit();
        // startService runs on every onCreate; repeat calls reach the running service rather than
        // creating a second one.
        startService(new Intent(this, M1005LiveS.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadAdvert() {
        adButton = (Button) findViewById(R.id.ad_btn);
        adPrefs = getSharedPreferences("com.fx678.finance.ad", MODE_PRIVATE);
        adTitle = "";
        // The button is shown only when keyADVERT_LIVE holds exactly ADVERT_LIVE. Otherwise it
        // keeps its layout visibility, adUrl stays null and adTitle stays empty; a missing title
        // falls back to a default label.
        boolean hasLiveAd = "ADVERT_LIVE".equals(adPrefs.getString("keyADVERT_LIVE", ""));
        if (hasLiveAd) {
            adButton.setVisibility(View.VISIBLE);
            adUrl = adPrefs.getString("urlADVERT_LIVE", "");
            adTitle = adPrefs.getString("titleADVERT_LIVE", "广告位");
            adButton.setText(adTitle);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_btn:
                // The click is logged as the ADVERT_LIVE event before the page opens with the
                // stored URL and title.
                MobclickAgent.onEvent(this, "ADVERT_LIVE");
                new WebPageLauncher().openWebPage(this, adUrl, adTitle);

                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
