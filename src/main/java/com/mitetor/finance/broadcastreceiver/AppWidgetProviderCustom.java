package com.mitetor.finance.broadcastreceiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.mitetor.finance.R;

/**
 * The widget shows only a fixed string resource. No quote data is loaded here.
 */
public class AppWidgetProviderCustom extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // One provider can back several widget instances, and each id gets the same text.
        for (int i = 0; i < appWidgetIds.length; i++) {
            // Perform this loop procedure for each App Widget that belongs to this provider
            int appWidgetId = appWidgetIds[i];
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {

    }

    /**
     * A new RemoteViews is built on each call, and updateAppWidget replaces that widget's whole
     * view with it.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        String widgetText = context.getString(R.string.app_widget_text);
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout_1x1);
        views.setTextViewText(R.id.appwidget_text, widgetText);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
