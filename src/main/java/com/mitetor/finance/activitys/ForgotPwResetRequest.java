package com.mitetor.finance.activitys;

import com.a.a.a.o;
import com.a.a.u;
import com.a.a.v;

import java.util.HashMap;
import java.util.Map;

class ForgotPwResetRequest extends o {

    final ForgotPw forgotPw;
    final String phone;
    final String code;
    final String password;

    ForgotPwResetRequest(ForgotPw forgotPw, int post, String through, v<String> listener, u responseListener,
            String phone, String code, String password) {

        super(post, through, listener, responseListener);
        this.forgotPw = forgotPw;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    protected Map<String, String> l() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        return params;
    }
}
