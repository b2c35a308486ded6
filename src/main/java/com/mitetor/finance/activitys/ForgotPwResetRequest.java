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

    ForgotPwResetRequest(ForgotPw forgotPw, int post, String through, Listener<String> listener, ErrorListener responseListener,
            String phone, String code, String password) {

        super(post, through, listener, responseListener);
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
