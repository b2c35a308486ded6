/*
 * Builds the form body for the request whose replies the ForgotPwSms listeners report as SMS
 * sending. getParams sends the phone given at construction with fixed act and tid fields, so only
 * the phone varies between requests.
 */
package com.mitetor.finance.activitys;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class ForgotPwSmsRequest extends StringRequest {

    final ForgotPw forgotPw;
    final String phone;

    ForgotPwSmsRequest(ForgotPw forgotPw, int method, String url, Listener<String> listener, ErrorListener errorListener, String phone) {
        super(method, url, listener, errorListener);
        this.forgotPw = forgotPw;
        this.phone = phone;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("act", "");
        params.put("phone", phone);
        params.put("tid", "1");
        return params;
    }
}
