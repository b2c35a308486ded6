package com.mitetor.finance.activitys;

import android.content.Intent;
import android.view.View;

class WebViewCloseListener implements View.OnClickListener
{
    final WebViewXG webView;

    WebViewCloseListener( final WebViewXG webView )
    {
        this.webView = webView;
    }

    @Override
    public void onClick( final View v )
    {
        // When closeToMain is set, MainA is started first. The screen finishes either way.
        if( webView.closeToMain == true )
        {
            final Intent intent = new Intent( webView, MainA.class );
            webView.startActivity( intent );
        }
        
        webView.finish();
    }
}
