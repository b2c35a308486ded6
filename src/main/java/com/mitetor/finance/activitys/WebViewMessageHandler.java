/*
 * Turns messages for WebViewXG into navigation. What 48 calls the static MainA.selectKaiFuTab.
 * What 49 and what 50 each open a fixed page with a fixed title through webViewXG.openWebPage.
 * Other codes are ignored.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;

class WebViewMessageHandler extends Handler
{
    final WebViewXG webViewXG;

    WebViewMessageHandler( final WebViewXG webViewXG )
    {
        this.webViewXG = webViewXG;
    }

    @Override
    public void handleMessage( final Message msg )
    {
        switch( msg.what )
        {
        case 48:
            MainA.selectKaiFuTab();
            break;

        case 49:
            webViewXG.openWebPage( "http://links.example/?linkid=27&referer=t1013", "交易策略" );
            break;

        case 50:
            webViewXG.openWebPage( "http://links.example?linkid=25&referer=t1016", "直播喊单" );
            break;

        default:
            break;
        }
    }
}
