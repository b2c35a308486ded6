/*
 * Runs as a sticky background service that filters pushed news-flash lines and rebroadcasts the
 * wanted ones inside this app. onCreate hands the service itself to a new AltSession as its
 * ResultCallback and starts it after AltSocketHolder.init(); onDestroy stops that session. Each
 * line reaching onResult is trimmed and checked in dispatchMessage against the level preferences
 * and a night window, then sent under the "onUDP_push" extra that M1005LiveR reads.
 */
package com.mitetor.finance.m1005.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;

import com.mitetor.finance.model.NewsFlash;
import com.mitetor.finance.callback.ResultCallback;
import com.mitetor.finance.network.AltSession;
import com.mitetor.finance.util.NewsParser;
import com.mitetor.finance.util.AltSocketHolder;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

/*
 * 接收UDP推送的快讯，按重要性等级配置与夜间设置决定是否广播
 */
public class M1005LiveS extends Service implements ResultCallback {

    private ResultCallback listener;
    private AltSession session;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public M1005LiveS() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // listener must be set before the session is built, since it is the callback passed to
        // AltSession.
        this.listener = this;
        session = new AltSession( null, listener, null, null);
        AltSocketHolder.init();
        session.start();
    }

    @Override
    public void onDestroy() {
        session.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and opens a fresh session.
        return START_STICKY;
    }

    @Override
    public void onResult(String resultUDPString) {

        dispatchMessage(resultUDPString.trim());

    }

    private void dispatchMessage(String news_line) {

        Intent intentBroadCast = new Intent();
        intentBroadCast.setAction("com.mitetor.finance.broadcastreceiver.liveudp");
        // setPackage limits delivery to receivers in this app.
        intentBroadCast.setPackage(getPackageName());
        intentBroadCast.putExtra("onUDP_push", news_line);

        NewsFlash newsFlashS;

        // Lines missing a "{" or a "}", lines whose parse throws, and a null parse result all end
        // here with no broadcast.
        if(news_line.trim().indexOf("{")>=0 && news_line.trim().indexOf("}")>=0 ) {
            NewsParser newsParser = new NewsParser();
            try {
                newsFlashS = newsParser.parseNews(news_line.trim());
            } catch (Exception e) {
                newsFlashS = null;
            }

            if (newsFlashS != null) {
                int importantLevCode = newsFlashS.getImportantLevelCode();
                //1-判断服务配置
                Boolean flagImportantService = true;
                // Levels 1 to 3 are each gated by their own preference; any other code, such as 0
                // or 4, passes.
                if (importantLevCode == 1) {
                    if (SettingsPrefs.isLevel1Enabled(this.getApplicationContext())) {
                        flagImportantService = true;
                    } else {
                        flagImportantService = false;
                    }
                } else if (importantLevCode == 2) {
                    if (SettingsPrefs.isLevel2Enabled(this.getApplicationContext())) {
                        flagImportantService = true;
                    } else {
                        flagImportantService = false;
                    }
                } else if (importantLevCode == 3) {
                    if (SettingsPrefs.isLevel3Enabled(this.getApplicationContext())) {
                        flagImportantService = true;
                    } else {
                        flagImportantService = false;
                    }
                } else {
                    flagImportantService = true;
                }

                if (flagImportantService) {
                    //2-夜间智能
                    Boolean flagNightWise = false;
                    // With do-not-disturb on, hours 22 through 7 suppress the broadcast: at 21:59
                    // (hour 21) it is sent, at 22:00 or 07:59 it is not, and from 08:00 it is sent
                    // again.
                    if (SettingsPrefs.isDoNotDisturbEnabled(this.getApplicationContext())) {
                        Time otherTime = new Time();
                        otherTime.setToNow();
                        int hour = otherTime.hour;
                        if (hour > 21 || hour < 8) {
                            flagNightWise = true;
                        }
                    }
                    if (flagNightWise) {

                    } else {
                        this.sendBroadcast(intentBroadCast);
                    }
                }
            }
        }
    }
}
