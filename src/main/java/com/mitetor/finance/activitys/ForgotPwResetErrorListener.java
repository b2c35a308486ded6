package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.Toast;

import com.a.a.aa;
import com.a.a.u;

class ForgotPwResetErrorListener implements u {

    final ForgotPw forgotPw;

    ForgotPwResetErrorListener(ForgotPw forgotPw) {
        this.forgotPw = forgotPw;
    }

    @Override
    public void a(aa error) {
        forgotPw.progressBar.setVisibility(View.GONE);
        Toast.makeText(forgotPw, "网络异常，密码找回失败", Toast.LENGTH_SHORT).show();
    }
}
