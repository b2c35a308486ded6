/*
 * On any Volley error, such as a timeout or a failed connection, shows a short login-failure toast
 * on the register screen; there is no retry and the screen stays open.
 */
package com.mitetor.finance.activitys;

import android.widget.Toast;

class RegisterLoginErrorListener implements com.android.volley.Response.ErrorListener {
    final RegisterActivity registerActivity;

    RegisterLoginErrorListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(this.registerActivity, "网络异常，登录失败", Toast.LENGTH_SHORT).show();
    }
}
