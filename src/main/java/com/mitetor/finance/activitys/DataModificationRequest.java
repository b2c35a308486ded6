package com.mitetor.finance.activitys;

import com.a.a.a.o;
import com.a.a.u;
import com.a.a.v;

import java.util.HashMap;
import java.util.Map;

class DataModificationRequest extends
        o {

    final DataModification modification;
    final String phone;
    final String password;
    final String repassword;

    DataModificationRequest(
            DataModification modification, int post,
            String through, v<String> listener,
            u response,
            String phone, String password, String repassword) {

        super(post, through, listener, response);
        this.modification = modification;
        this.phone = phone;
        this.password = password;
        this.repassword = repassword;
    }

    @Override
    protected Map<String, String> l() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("phone", phone);
        params.put("oldpassword",
                modification.getSharedPreferences("UserInfo", 10012).getString(
                        "UserPwd", "0"));
        params.put("password", password);
        params.put("repassword", repassword);
        return params;
    }
}
