/*
 * Volley error callback for the SMS request. It hides the ForgotPw progress bar and shows a short
 * toast saying the SMS could not be sent because of a network error.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class ForgotPwSmsErrorListener implements ErrorListener {

    final ForgotPw forgotPw;

    ForgotPwSmsErrorListener(ForgotPw forgotPw) {
        this.forgotPw = forgotPw;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        forgotPw.progressBar.setVisibility(View.GONE);
        Toast.makeText(forgotPw, "网络异常，短信发送失败", Toast.LENGTH_SHORT).show();
    }
}
