/*
 * Handles a failed SMS request by hiding the progress bar and showing a short SMS-failure toast.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.Toast;

class RegisterSmsErrorListener implements com.android.volley.Response.ErrorListener {
    final RegisterActivity registerActivity;

    RegisterSmsErrorListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Hiding the bar first keeps the screen out of its loading state after the error.
        this.registerActivity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.registerActivity, "网络异常，短信发送失败", Toast.LENGTH_SHORT).show();
    }
}
