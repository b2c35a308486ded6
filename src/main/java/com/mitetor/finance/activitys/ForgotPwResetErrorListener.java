/*
 * Volley error callback for the password reset request. It hides the ForgotPw progress bar and
 * shows a short toast saying password recovery failed because of a network error.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class ForgotPwResetErrorListener implements ErrorListener {

    final ForgotPw forgotPw;

    ForgotPwResetErrorListener(ForgotPw forgotPw) {
        this.forgotPw = forgotPw;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        forgotPw.progressBar.setVisibility(View.GONE);
        Toast.makeText(forgotPw, "网络异常，密码找回失败", Toast.LENGTH_SHORT).show();
    }
}
