package com.mitetor.finance.activitys;

import com.a.a.a.o;
import com.a.a.u;
import com.a.a.v;

import java.util.HashMap;
import java.util.Map;

class ForgotPwSmsRequest extends o {

    final ForgotPw forgotPw;
    final String phone;

    ForgotPwSmsRequest(ForgotPw forgotPw, int post, String through, v<String> listener, u response, String phone) {
        super(post, through, listener, response);
        this.forgotPw = forgotPw;
        this.phone = phone;
    }

    @Override
    protected Map<String, String> l() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("act", "");
        params.put("phone", phone);
        params.put("tid", "1");
        return params;
    }
}
