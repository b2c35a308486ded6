/*
 * A Volley StringRequest that carries the registration form. Volley calls getParams when it
 * encodes a POST or PUT body, so the phone, code and password fixed at construction are sent as
 * given.
 */
package com.mitetor.finance.activitys;

import java.util.HashMap;
import java.util.Map;

class RegisterAccountRequest extends com.android.volley.toolbox.StringRequest {
    final RegisterActivity registerActivity;
    final String phone;
    final String code;
    final String password;

    RegisterAccountRequest(RegisterActivity registerActivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, String phone, String code, String password) {
        super(method, url, listener, errorListener);
        this.registerActivity = registerActivity;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override // com.android.volley.Request
    protected Map<String, String> getParams() {
        // A new map is built on each call; act, module, check_code and gid are constants, and only
        // phone, code and password vary.
        Map<String, String> param = new HashMap<>();
        param.put("act", "reg");
        param.put("module", "app");
        param.put("phone", this.phone);
        param.put("check_code", "1");
        param.put("code", this.code);
        param.put("password", this.password);
        param.put("gid", "1");
        return param;
    }
}
