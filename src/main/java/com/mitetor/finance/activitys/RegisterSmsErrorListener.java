package com.mitetor.finance.activitys;

import android.widget.Toast;

class RegisterSmsErrorListener implements com.a.a.u {
    final RegisterActivity registerActivity;

    RegisterSmsErrorListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // com.a.a.u
    public void a(com.a.a.aa error) {
        this.registerActivity.progressBar.setVisibility(8);
        Toast.makeText(this.registerActivity, "网络异常，短信发送失败", 0).show();
    }
}
