package com.mitetor.finance.activitys;

import java.util.HashMap;
import java.util.Map;

class RegisterSmsRequest extends com.a.a.a.o {
    final RegisterActivity registerActivity;
    final String phone;

    RegisterSmsRequest(RegisterActivity registerActivity, int method, String url, com.a.a.v listener, com.a.a.u errorListener, String str) {
        super(method, url, listener, errorListener);
        this.registerActivity = registerActivity;
        this.phone = str;
    }

    @Override // com.a.a.a.o
    protected Map<String, String> l() {
        Map<String, String> param = new HashMap<>();
        param.put("act", "reg");
        param.put("phone", this.phone);
        return param;
    }
}
