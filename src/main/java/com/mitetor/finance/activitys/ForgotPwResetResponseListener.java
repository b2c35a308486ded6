/*
 * Handles the server's reply to a password reset. The progress bar is hidden first, so every path
 * leaves it hidden. An empty reply or bad JSON shows the network-failure toast. Otherwise code and
 * info are stored on ForgotPw and info is toasted. Only code "200" saves the new password under
 * UserPwd and closes the screen.
 */
package com.mitetor.finance.activitys;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ForgotPwResetResponseListener implements Listener<String> {

    final ForgotPw forgotPw;

    /**
     * The new password sent in the reset request, held here so it is stored only after the server
     * confirms.
     */
    final String password;

    ForgotPwResetResponseListener(ForgotPw forgotPw, String password) {
        this.forgotPw = forgotPw;
        this.password = password;
    }

    @Override
    public void onResponse(String response) {
        forgotPw.progressBar.setVisibility(View.GONE);
        if (response == null || response.equals("")) {
            Toast.makeText(forgotPw, "网络异常，密码找回失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONTokener parser = new JSONTokener(response);
            // A missing code or info field throws JSONException and is handled as a network
            // failure.
            JSONObject jsonObject = new JSONObject(parser);
            forgotPw.responseCode = jsonObject.getString("code");
            forgotPw.responseInfo = jsonObject.getString("info");
            if (forgotPw.responseCode.equals("200")) {
                Toast.makeText(forgotPw,
                        forgotPw.responseInfo,
                        Toast.LENGTH_SHORT).show();
                // 保存密码
                SharedPreferences.Editor editor = forgotPw.getSharedPreferences("UserInfo",
                        10012).edit();
                editor.putString("UserPwd", password);
                // commit writes synchronously, so the new password is saved before the activity
                // closes.
                editor.commit();
                forgotPw.finish();
            } else {
                Toast.makeText(forgotPw,
                        forgotPw.responseInfo,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(forgotPw, "网络异常，密码找回失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
