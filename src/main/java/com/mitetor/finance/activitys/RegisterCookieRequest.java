/*
 * A Volley string request for the register screen that saves the server's Set-Cookie header into
 * the "UserInfo" preferences before it hands the body to the listener.
 */
package com.mitetor.finance.activitys;

import java.io.UnsupportedEncodingException;

class RegisterCookieRequest extends com.android.volley.toolbox.StringRequest {
    final RegisterActivity registerActivity;

    public RegisterCookieRequest(RegisterActivity registerActivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.registerActivity = registerActivity;
    }

    @Override // com.android.volley.toolbox.StringRequest
    protected com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        String parsed;
        com.android.volley.Response<String> result;
        try {
            // The cookie is written before the body is decoded, so it is stored even if decoding
            // fails. A response with no Set-Cookie header passes null to putString.
            String cookie = response.headers.get("Set-Cookie");
            this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("Cookie", cookie).commit();
            // The body is always decoded as UTF-8, whatever charset the response headers declare.
            parsed = new String(response.data, "UTF-8");
            result = com.android.volley.Response.success(parsed, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Volley routes a ParseError to the request's error listener, not the success
            // listener.
            result = com.android.volley.Response.error(new com.android.volley.ParseError(e));
        }
        return result;
    }
}
