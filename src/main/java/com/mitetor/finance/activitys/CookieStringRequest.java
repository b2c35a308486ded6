/*
 * Sends a Volley string request and, before decoding the body, saves the response's Set-Cookie
 * header into the login activity's shared preferences under "Cookie". The body is then decoded as
 * UTF-8 and returned together with the cache headers parsed from the response.
 */
package com.mitetor.finance.activitys;

import java.io.UnsupportedEncodingException;

class CookieStringRequest extends com.android.volley.toolbox.StringRequest {
	final LoginActivity loginActivity;
	
	public CookieStringRequest(LoginActivity loginActivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.loginActivity = loginActivity;
	}
	
	@Override
	protected com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        String parsed;
        com.android.volley.Response<String> result = null;
        try {
        	// This runs on Volley's network thread, and the commit is synchronous, so the cookie
        	// is stored before the listener receives the body.
        	String cookieTemp = response.headers.get("Set-Cookie");
    		loginActivity.prefsEditor.putString("Cookie", cookieTemp);
    		loginActivity.prefsEditor.commit();
            parsed = new String(response.data, "UTF-8");
            result = com.android.volley.Response.success(parsed, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = com.android.volley.Response.error(new com.android.volley.ParseError(e));
        }
        return result;
    }
	

}
