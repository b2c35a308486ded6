package com.mitetor.finance.activitys;

import java.util.HashMap;
import java.util.Map;

class RegisterRequest2 extends com.android.volley.toolbox.StringRequest {
    final RegisterActivity registerActivity;
    final String phone;
    final String code;
    final String password;

    RegisterRequest2(RegisterActivity registerActivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, String str, String str2, String str3) {
        super(method, url, listener, errorListener);
        this.registerActivity = registerActivity;
        this.phone = str;
        this.code = str2;
        this.password = str3;
    }

    @Override // com.android.volley.Request
    protected Map<String, String> getParams() {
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
