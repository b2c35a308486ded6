/*
 * Sends username and password as form fields with act "reg", on top of RegisterCookieRequest,
 * which receives the same activity, method, URL and listeners.
 */
package com.mitetor.finance.activitys;

import java.util.HashMap;
import java.util.Map;

class RegisterLoginRequest extends RegisterCookieRequest {
    final RegisterActivity registerActivity2;
    final String username;
    final String password;

    RegisterLoginRequest(RegisterActivity registerActivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, String username, String password) {
        super(registerActivity, method, url, listener, errorListener);
        this.registerActivity2 = registerActivity;
        this.username = username;
        this.password = password;
    }

    @Override // com.android.volley.Request
    protected Map<String, String> getParams() {
        // Only three fields go out, unlike RegisterAccountRequest, which also sends module, phone,
        // check_code, code and gid.
        Map<String, String> param = new HashMap<>();
        param.put("act", "reg");
        param.put("username", this.username);
        param.put("password", this.password);
        return param;
    }
}
