/*
 * Handles the register reply. It hides the progress bar, reads the JSON "code" and "info" into the
 * activity, and on code "200" saves the password and starts automatic login.
 */
package com.mitetor.finance.activitys;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RegisterResponseListener implements com.android.volley.Response.Listener<String> {
    final RegisterActivity registerActivity;
    final String password;

    RegisterResponseListener(RegisterActivity registerActivity, String password) {
        this.registerActivity = registerActivity;
        this.password = password;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        this.registerActivity.progressBar.setVisibility(View.GONE);
        // An empty or null body is treated as a network failure, and nothing is parsed.
        if (response == null || response.equals("")) {
            Toast.makeText(this.registerActivity, "网络异常,注册失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(new JSONTokener(response));
            // getString throws JSONException if "code" or "info" is missing, so such a reply ends
            // in the failure toast in the catch block.
            this.registerActivity.responseCode = json.getString("code");
            this.registerActivity.responseInfo = json.getString("info");
            // The code is compared as a string. A JSON number 200 also matches, because getString
            // converts it to "200".
            if (this.registerActivity.responseCode.equals("200")) {
                this.registerActivity.progressBar.setVisibility(View.GONE);

                // The password is saved under "UserPwd" before message 1 is sent, so it is already
                // stored when the login thread starts.
                this.registerActivity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("UserPwd", this.password).commit();

                Toast.makeText(this.registerActivity, this.registerActivity.responseInfo, Toast.LENGTH_SHORT).show();
                // Message 1 makes RegisterHandler start RegisterLoginThread with the activity's
                // phoneNumber and password.
                this.registerActivity.handler.sendEmptyMessage(1);
                // Result code 2 is handed back to whichever activity started this screen for a
                // result.
                this.registerActivity.setResult(2);
                return;
            }
            // For any code other than "200", the server's info text is shown as it stands.
            this.registerActivity.progressBar.setVisibility(View.GONE);//隐藏滚动条
            Toast.makeText(this.registerActivity, this.registerActivity.responseInfo, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
            this.registerActivity.progressBar.setVisibility(View.GONE);//隐藏滚动条
            Toast.makeText(this.registerActivity, "网络异常,注册失败", Toast.LENGTH_SHORT).show();
        }
    }
}
