/*
 * Handles a tap on one list image built by ActiveXListAdapter, using the link, target and title of
 * that row's action item. "_blank" opens the link in an external viewer and "_self" opens it
 * inside WebView_base2. A link of "#", or any other target, does nothing.
 */
package com.mitetor.finance.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

class ActiveXItemClickListener implements View.OnClickListener
{
    final ActiveXListAdapter adapter;
    final String url;
    final String target;
    final String title;

    ActiveXItemClickListener( final ActiveXListAdapter adapter, final String url, final String target,
            final String title )
    {
        this.adapter = adapter;
        this.url = url;
        this.target = target;
        this.title = title;
    }

    @Override
    public void onClick( final View v )
    {
        // While the activity's started flag is set, one click is swallowed: it only clears the
        // flag and opens nothing.
        if ( adapter.activeXActivity.started )
        {
            adapter.activeXActivity.started = false;
            return;
        }

        // url and target must not be null, because equalsIgnoreCase is called on them. All
        // comparisons ignore case, so "_BLANK" also matches.
        if ( url.equalsIgnoreCase( "#" ) )
            return;

        if (target.equalsIgnoreCase(  "_blank" ))
        {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            final Uri content_url = Uri.parse( url );
            intent.setData( content_url );
            adapter.activeXActivity.startActivity( intent );
        }
        else if (target.equalsIgnoreCase( "_self" ))
        {
            final Intent intent = new Intent( adapter.activeXActivity, WebView_base2.class );
            final Bundle bundle = new Bundle();
            bundle.putString( "web_title", title );
            bundle.putString( "web_url", url );
            intent.putExtras( bundle );
            adapter.activeXActivity.startActivity( intent );
        }
    }
}
