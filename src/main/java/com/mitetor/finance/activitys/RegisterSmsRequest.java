/*
 * A Volley string request that asks the server to send a registration SMS to the given phone
 * number.
 */
package com.mitetor.finance.activitys;

import java.util.HashMap;
import java.util.Map;

class RegisterSmsRequest extends com.android.volley.toolbox.StringRequest {
    final RegisterActivity registerActivity;
    final String phone;

    RegisterSmsRequest(RegisterActivity registerActivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, String phone) {
        super(method, url, listener, errorListener);
        this.registerActivity = registerActivity;
        this.phone = phone;
    }

    @Override // com.android.volley.Request
    protected Map<String, String> getParams() {
        Map<String, String> param = new HashMap<>();
        // "act" is fixed to "reg". "phone" is the number passed to the constructor, stored
        // unchanged.
        param.put("act", "reg");
        param.put("phone", this.phone);
        return param;
    }
}
