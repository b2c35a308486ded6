/*
 * Volley error callback for the login request: it hides the progress bar and shows a short toast
 * saying the login failed because of a network error.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.Toast;

class LoginErrorListener implements com.android.volley.Response.ErrorListener {
	final LoginActivity loginActivity;
	
	LoginErrorListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
		loginActivity.progressBar.setVisibility(View.GONE);
		Toast.makeText(loginActivity, "网络异常，登录失败", Toast.LENGTH_SHORT).show();
    }

}
