package com.mitetor.finance.activitys;

import android.widget.Toast;

class LoginErrorListener2 implements com.a.a.u {
    final RegisterActivity registerActivity;

    LoginErrorListener2(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // com.a.a.u
    public void a(com.a.a.aa error) {
        Toast.makeText(this.registerActivity, "网络异常，登录失败", 0).show();
    }
}
