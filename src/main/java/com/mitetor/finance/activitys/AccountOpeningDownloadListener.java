/*
 * Handles a download started in a WebView by handing its URL to whatever app can view it, instead
 * of downloading inside this app. The user agent, content disposition, MIME type and length are
 * not used.
 */
package com.mitetor.finance.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class AccountOpeningDownloadListener implements DownloadListener
{
    final Activity activity;

    AccountOpeningDownloadListener( final Activity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart( final String url, final String userAgent,
            final String contentDisposition, final String mimetype,
            final long contentLength )
    {
        // The full download URL becomes the data of an ACTION_VIEW intent, so the system chooses
        // an app that handles that URI.
        final Uri uri = Uri.parse( url );
        final Intent i = new Intent( Intent.ACTION_VIEW, uri );
        // If no app can view the URI, nothing is opened.
        try
        {
            activity.startActivity( i );
        }
        catch ( final ActivityNotFoundException e )
        {
        }
    }
}
