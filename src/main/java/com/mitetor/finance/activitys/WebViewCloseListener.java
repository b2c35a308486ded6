/*
 * Closes the WebViewXG screen. When its closeToMain flag is set, it starts MainA first, so the
 * user lands on that screen.
 */
package com.mitetor.finance.activitys;

import android.content.Intent;
import android.view.View;

class WebViewCloseListener implements View.OnClickListener
{
    final WebViewXG webViewXG;

    WebViewCloseListener( final WebViewXG webViewXG )
    {
        this.webViewXG = webViewXG;
    }

    @Override
    public void onClick( final View v )
    {
        if( webViewXG.closeToMain == true )
        {
            final Intent intent = new Intent( webViewXG, MainA.class );
            webViewXG.startActivity( intent );
        }
        
        // finish() runs in both cases, after any MainA launch.
        webViewXG.finish();
    }
}
