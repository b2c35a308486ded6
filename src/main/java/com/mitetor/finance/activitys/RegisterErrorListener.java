/*
 * Handles a failed register request by hiding the progress bar and showing a short failure toast.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.Toast;

class RegisterErrorListener implements com.android.volley.Response.ErrorListener {
    final RegisterActivity registerActivity;

    RegisterErrorListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The bar is hidden first, so the screen never stays in a loading state after the error.
        this.registerActivity.progressBar.setVisibility(View.GONE);//隐藏滚动条
        Toast.makeText(this.registerActivity, "网络异常,注册失败", Toast.LENGTH_SHORT).show();
    }
}
