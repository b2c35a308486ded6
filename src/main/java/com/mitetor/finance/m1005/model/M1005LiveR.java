/*
 * Turns a pushed news-flash line into a tappable notification. onReceive reads the raw text from
 * the "onUDP_push" extra, the key M1005LiveS puts on its broadcast, and parses it with NewsParser.
 * It packs the flash into one-element lists for NewsDetailViewFA inside a PendingIntent, and
 * SettingsPrefs decides on sound and on posting.
 */
package com.mitetor.finance.m1005.model;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.mitetor.finance.R;
import com.mitetor.finance.model.NewsFlash;
import com.mitetor.finance.util.NewsParser;
import com.mitetor.finance.m1010.ui.NewsDetailViewFA;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

import java.util.ArrayList;

public class M1005LiveR extends BroadcastReceiver {

    @Override
    @SuppressLint("ServiceCast")
    public void onReceive(Context context, Intent intent) {
        //1-get the data.  string
        String news_line = intent.getStringExtra("onUDP_push");
        //2- parse the data
        NewsFlash news_in_briefS = null;
        NewsParser parser = null;
        // Parsing is tried only when the trimmed line contains both a "{" and a "}", in any order;
        // if not, or if parseNews throws (the exception is discarded), news_in_briefS stays null.
        if (news_line.trim().indexOf("{") >= 0 && news_line.trim().indexOf("}") >= 0) {

            parser = new NewsParser();

            try {
                news_in_briefS = parser.parseNews(news_line.trim());
            } catch (Exception e) {
            }

        }

        // The detail screen takes parallel lists indexed by position; each list here holds one
        // entry, so the flash sits at index 0, matching news_position "0" below.
        ArrayList<String> newsData_ids = new ArrayList<String>();
        newsData_ids.add(news_in_briefS.getNewsId());

        ArrayList<String> newsData_titles = new ArrayList<String>();
        newsData_titles.add(news_in_briefS.getNewsTitle());

        ArrayList<String> newsData_times = new ArrayList<String>();
        newsData_times.add(news_in_briefS.getPublishTime());

        ArrayList<String> newsData_images = new ArrayList<String>();
        newsData_images.add("");

        ArrayList<String> newsData_columns = new ArrayList<String>();
        newsData_columns.add("NEWS_KUAI_XUN");

        Intent contentActivity = new Intent(context, NewsDetailViewFA.class);

        contentActivity.putStringArrayListExtra("newsData_ids", newsData_ids);
        contentActivity.putStringArrayListExtra("newsData_titles", newsData_titles);
        contentActivity.putStringArrayListExtra("newsData_times", newsData_times);
        contentActivity.putStringArrayListExtra("newsData_images", newsData_images);
        contentActivity.putStringArrayListExtra("newsData_columns", newsData_columns);

        contentActivity.putExtra("news_column", "NEWS_KUAI_XUN");
        contentActivity.putExtra("news_position", "0");

        // CLEAR_TOP removes activities above an existing detail screen, and SINGLE_TOP lets that
        // instance take this intent instead of starting another.
        contentActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // the same id is used as request code and notification id
        int notifyId = 131618;
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap opens whichever flash arrived last.
        PendingIntent newsDetailIntent = PendingIntent.getActivity(context, notifyId, contentActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.nsicon)
                        .setTicker(news_in_briefS.getNewsTitle())
                        .setContentTitle("快讯直播")
                        .setContentText(news_in_briefS.getNewsTitle())
                        .setContentIntent(newsDetailIntent)
                        .setAutoCancel(true)
                        .setLights(0xff0000ff, 300, 2000) //闪光时间，暂停时间  蓝色的灯
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(news_in_briefS.getNewsTitle()))
                        .setAutoCancel(true);

        // A sound is set only when the stored URI is non-empty and sound is enabled.
        String url = SettingsPrefs.getSoundUri(context);
        if(!"".equals(url) && SettingsPrefs.isSoundEnabled(context)){
            mBuilder.setSound(Uri.parse(url));
        }

        // Both checks must pass to post; otherwise the built notification is dropped. Reusing
        // notifyId makes each new flash replace the previous one.
        if (!SettingsPrefs.isNotificationSuppressed(context)) {
            if(SettingsPrefs.isNotifyEnabled(context)) { //判断是否显示
            NotificationManagerCompat nmc = NotificationManagerCompat.from(context);
            // Builds the notification and issues it.
            nmc.notify(notifyId, mBuilder.build());
            }
        }

    }

}
