/*
 * Volley string request for resetting a forgotten password. getParams, which Volley calls while
 * building the body, sends the phone, code and new password given at construction. Unlike the
 * profile change request, it sends no old password and reads no stored preference.
 */
package com.mitetor.finance.activitys;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class ForgotPwResetRequest extends StringRequest {

    final ForgotPw forgotPw;
    final String phone;
    final String code;
    final String password;

    ForgotPwResetRequest(ForgotPw forgotPw, int method, String url, Listener<String> listener, ErrorListener errorListener,
            String phone, String code, String password) {

        super(method, url, listener, errorListener);
        this.forgotPw = forgotPw;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        return params;
    }
}
