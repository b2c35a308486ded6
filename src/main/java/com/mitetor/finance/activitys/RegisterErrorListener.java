package com.mitetor.finance.activitys;

import android.widget.Toast;

class RegisterErrorListener implements com.a.a.u {
    final RegisterActivity registerActivity;

    RegisterErrorListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // com.a.a.u
    public void a(com.a.a.aa error) {
        this.registerActivity.progressBar.setVisibility(8);//隐藏滚动条
        Toast.makeText(this.registerActivity, "网络异常,注册失败", 0).show();
    }
}
