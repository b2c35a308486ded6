/*
 * Builds a Volley string request that sends the action key, username and password as form fields.
 * The constructor passes the activity and callbacks up to CookieStringRequest and keeps the
 * credentials for getParams.
 */
package com.mitetor.finance.activitys;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends CookieStringRequest {
	final LoginActivity loginActivity2;
	final String username;
	final String password;
	
	LoginRequest(LoginActivity loginActivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, String username, String password) {
	    super(loginActivity, method, url, listener, errorListener);
	    loginActivity2 = loginActivity;
	    this.username = username;
	    this.password = password;
    }

    /**
     * Builds a fresh map on each call from the final fields, so every send carries the credentials
     * given at construction.
     */
    protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "reg");
		params.put("username", username);
		params.put("password", password);
			
		return params;
	}

}
