/*
 * Loads WebView_baseA's content when run. By default it loads the url. When contentType is "html",
 * it shows the htmlData string as a UTF-8 HTML page instead. Any exception is printed and
 * swallowed.
 */
package com.mitetor.finance.activitys;

class WebViewBaseALoadTask implements Runnable
{
    final WebView_baseA webViewBaseA;

    WebViewBaseALoadTask( final WebView_baseA webViewBaseA )
    {
        this.webViewBaseA = webViewBaseA;
    }

    @Override
    public void run()
    {
        try
        {
            // The match is exact and case-sensitive, so "HTML" or a null contentType falls back to
            // loadUrl.
            if ( ( webViewBaseA.contentType == null ) || !"html".equals( webViewBaseA.contentType ) )
            {
                webViewBaseA.webView.loadUrl( webViewBaseA.url );
            }
            else
            {
                webViewBaseA.webView.loadData( webViewBaseA.htmlData, "text/html; charset=UTF-8", null );
            }
        }
        catch ( final Exception e )
        {
            e.printStackTrace();
        }
    }
}
