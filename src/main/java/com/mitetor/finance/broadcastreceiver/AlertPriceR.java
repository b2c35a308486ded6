/*
 * Turns a fired price-alert broadcast into a status-bar notification and a stored message, then
 * disarms the condition that fired. onReceive reads the alert type, prices, time and two
 * serialized models from the intent extras and builds a title and tip text from them. It clears
 * the matching threshold on the AlertPrice and saves it through AlertPriceDao, then posts a
 * notification that opens either the quote screen or the message box. It logs the same text
 * through AlertMsgDao and finally restarts AlertPriceS. formatTime turns a seconds timestamp
 * string into month/day time in GMT+8.
 */
package com.mitetor.finance.broadcastreceiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.mitetor.finance.R;
import com.mitetor.finance.activitys.MessageBoxFA;
import com.mitetor.finance.activitys.PriceFA;
import com.mitetor.finance.database.AlertMsgDao;
import com.mitetor.finance.database.AlertPriceDao;
import com.mitetor.finance.model.AlertMsg;
import com.mitetor.finance.model.AlertPrice;
import com.mitetor.finance.model.Constants;
import com.mitetor.finance.model.PriceData;
import com.mitetor.finance.services.AlertPriceS;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AlertPriceR extends BroadcastReceiver {

    /**
     * Indexed by the alert type 0, 1 or 2; any other type throws ArrayIndexOutOfBoundsException
     * when the tip text is built.
     */
    private String[] conditionLabels = {"高于", "低于", "达到"};

    private AlertPriceDao alertDb;

    private AlertMsgDao messageDb;

    @SuppressLint("ServiceCast")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both DAOs are rebuilt on every broadcast, so the fields hold nothing between calls.
        alertDb = new AlertPriceDao(context);
        messageDb = new AlertMsgDao(context);

        // A missing extra defaults to 0, so it is handled as the first condition.
        int alertType = intent.getIntExtra("alerttype", 0);
        String lastPrice = intent.getStringExtra("last");
        String alertRate = intent.getStringExtra("chang100");
        String alertPrice = intent.getStringExtra("alertprice");
        String alertTime = intent.getStringExtra("time");

        // Both models must be present: a null alertModel fails when the title is built, and a null
        // priceData fails when the quote extras are copied.
        AlertPrice alertModel = (AlertPrice) intent.getSerializableExtra("alertPrice");
        PriceData priceData = (PriceData) intent.getSerializableExtra("priceData");

        // Empty string if the time extra is missing or not numeric.
        String timeFormat = formatTime(alertTime);
        // parseDouble throws on a null or non-numeric rate extra, which aborts the whole broadcast
        // before anything is saved.
        String alertTips = "涨跌幅" + Constants.DECIMAL_2.format(Double.parseDouble(alertRate))
                            + "% , " + conditionLabels[alertType] + "设置的" + alertPrice;
        String alertTitle = "[" + alertModel.getName() + "],最新" + lastPrice;

        // Only the condition that fired is reset to "0" with its switch off; the other two
        // thresholds on the record stay as they were.
        if (alertType == 0) {
            alertModel.setAlertAbove("0");
            alertModel.setAlertAboveState(false);
        } else if ( alertType == 1) {
            alertModel.setAlertBelow("0");
            alertModel.setAlertBelowState(false);
        } else if( alertType == 2) {
            alertModel.setAlertChange100("0");
            alertModel.setAlertChange100State(false);
        }
        // The record is matched by its code; open and close bracket the single update.
        alertDb.open();
        alertDb.updateAlert(alertModel.getCode(), alertModel);
        alertDb.close();

        // The extras hand PriceFA the quote snapshot from the broadcast, and "come4" marks the
        // launch as coming from the notification.
        Intent resultIntent = new Intent(context, PriceFA.class);
        resultIntent.putExtra("code", alertModel.getCode());
        resultIntent.putExtra("name", alertModel.getName());
        resultIntent.putExtra("selected", alertModel.getKey());
        resultIntent.putExtra("ex", alertModel.getKey());
        resultIntent.putExtra("decimal", alertModel.getDf());
        resultIntent.putExtra("come4", "notification");

        resultIntent.putExtra("lastclose", priceData.getPriceLastClose());
        resultIntent.putExtra("p_start", priceData.getPriceMarket());
        resultIntent.putExtra("p_middle", priceData.getPriceCurrency());
        resultIntent.putExtra("p_end", priceData.getPriceUnit());
        resultIntent.putExtra("p_draw", priceData.getPriceSymbol());

        resultIntent.putExtra("last", priceData.getPriceLast());
        resultIntent.putExtra("open", priceData.getPriceOpen());
        resultIntent.putExtra("high", priceData.getPriceHigh());
        resultIntent.putExtra("low", priceData.getPriceLow());
        resultIntent.putExtra("updown", priceData.getPriceUpdown());
        resultIntent.putExtra("updownrate", priceData.getPriceUpdownPercent());
        resultIntent.putExtra("time", priceData.getPriceQuoteTime());
        // With CLEAR_TOP and SINGLE_TOP, a PriceFA already on top of the task is reused and
        // receives this intent instead of a new copy being stacked.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
        // 0, so the tap carries the latest quote.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent messageIntent = new Intent(context, MessageBoxFA.class);
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Targets a different activity than the quote intent, so it is a separate PendingIntent
        // even though it also uses request code 0.
        PendingIntent messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, 0);

        // Tapping the body and the first action both open the quote screen; the second action
        // opens the message box.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_top_warn)
                        .setTicker(alertTips)
                        .setContentTitle(alertTitle)
                        .setContentText(alertTips)
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .addAction(R.drawable.ic_action_search,
                                context.getString(R.string.notification_detail), resultPendingIntent)
                        .addAction(R.drawable.ic_action_layers, context.getString(R.string.more),
                                messagePendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(alertTips))
                        .setAutoCancel(true);

        Notification notification = mBuilder.build();

        // Opaque blue LED; FLAG_SHOW_LIGHTS is needed for the colour and timing fields to be used.
        notification.ledARGB = 0xff0000ff;
        notification.ledOnMS = 300; //闪光时间，毫秒
        notification.ledOffMS = 1000; // 闪光时间间隔
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // A fixed id means each new alert replaces the previous notification instead of adding
        // another.
        int mNotificationId = 131617;
        NotificationManagerCompat.from(context).notify(mNotificationId, notification);

        messageDb.open();
        AlertMsg alertMsg = new AlertMsg();
        alertMsg.setTitle(alertTitle);
        alertMsg.setMsg(alertTips);
        alertMsg.setTime(timeFormat);
        // The type is stored as text, e.g. 1 becomes "1".
        alertMsg.setAlertType(alertType + "");
        messageDb.insertMsg(alertMsg);
        messageDb.close();

        // Runs after both database writes.
        restartAlertService(context);
    }


    /**
     * Stopping first forces a fresh start of the service rather than only delivering another start
     * command to a running instance.
     */
    private void restartAlertService(Context context) {
        Intent serviceIntent = new Intent(context, AlertPriceS.class);
        context.stopService(serviceIntent);
        context.startService(serviceIntent);
    }

    /**
     * Takes seconds since the epoch as a decimal string; appending "000" makes milliseconds.
     * Example: "1" becomes 1000 ms, which formats as "01/01 08:00:01" in GMT+8. A null or
     * non-numeric input, e.g. "null000", throws inside the try and yields "".
     */
    public String formatTime(String time) {
        String timeFormat = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            time = time + "000";
            Long timeLong = Long.valueOf(time);
            timeFormat = sdf.format(new Date(timeLong));
        } catch (Exception e) {

        }
        return timeFormat;
    }
}
