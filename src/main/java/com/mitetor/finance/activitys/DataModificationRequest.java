/*
 * Volley string request that submits a password change as form fields. The phone, new password and
 * confirmation come from the caller. getParams, which Volley calls while building the body, also
 * adds the old password read from the UserInfo preferences.
 */
package com.mitetor.finance.activitys;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class DataModificationRequest extends
        StringRequest {

    final DataModification modification;
    final String phone;
    final String password;
    final String repassword;

    DataModificationRequest(
            DataModification modification, int method,
            String url, Listener<String> listener,
            ErrorListener errorListener,
            String phone, String password, String repassword) {

        super(method, url, listener, errorListener);
        this.modification = modification;
        this.phone = phone;
        this.password = password;
        this.repassword = repassword;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("phone", phone);
        // The old password is read from UserPwd at send time, with "0" when nothing is stored; the
        // response listener rewrites UserPwd on success, so the next request sends the new value.
        params.put("oldpassword",
                modification.getSharedPreferences("UserInfo", 10012).getString(
                        "UserPwd", "0"));
        params.put("password", password);
        params.put("repassword", repassword);
        return params;
    }
}
