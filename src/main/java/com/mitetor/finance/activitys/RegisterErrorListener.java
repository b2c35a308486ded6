package com.mitetor.finance.activitys;

import android.widget.Toast;

class RegisterErrorListener implements com.android.volley.Response.ErrorListener {
    final RegisterActivity registerActivity;

    RegisterErrorListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.registerActivity.progressBar.setVisibility(8);//隐藏滚动条
        Toast.makeText(this.registerActivity, "网络异常,注册失败", 0).show();
    }
}
