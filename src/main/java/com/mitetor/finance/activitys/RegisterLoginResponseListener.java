/*
 * Handles the JSON login reply by storing code and info on RegisterActivity. On code "200" it
 * saves the user fields and the entered phone to the UserInfo prefs before closing the screen.
 */
package com.mitetor.finance.activitys;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RegisterLoginResponseListener implements com.android.volley.Response.Listener<String> {
    final RegisterActivity registerActivity;

    RegisterLoginResponseListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        // A null or empty reply is treated as a network failure, and nothing is stored.
        if (response == null || response.equals("")) {
            Toast.makeText(this.registerActivity, "网络异常,登录失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(new JSONTokener(response));
            // A missing code or info makes getString throw JSONException, which ends in the same
            // failure toast.
            this.registerActivity.responseCode = jsonObject.getString("code");
            this.registerActivity.responseInfo = jsonObject.getString("info");
            if (this.registerActivity.responseCode.equals("200")) {
                // Each key is committed in its own edit, so a missing picurl, for example, throws
                // after truename and uid are already saved.
                this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("truename", jsonObject.getString("truename")).commit();
                this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("uid", jsonObject.getString("uid")).commit();
                this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("picurl", jsonObject.getString("picurl")).commit();
                this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("url", jsonObject.getString("url")).commit();
                this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("userPhone", this.registerActivity.phoneNumber).commit();
                Toast.makeText(this.registerActivity, this.registerActivity.responseInfo, Toast.LENGTH_SHORT).show();
                // requestCode 10 also opens a page built from the returned uid before the activity
                // finishes.
                if (this.registerActivity.requestCode == 10) {
                    this.registerActivity.openWebPage("http://www.market.example/24kjiepan/windex/" + jsonObject.getString("uid") + ".html", "喊单直播");
                }
                this.registerActivity.finish();
                return;
            }
            // Any other code keeps the screen open and shows the server's info text.
            Toast.makeText(this.registerActivity, this.registerActivity.responseInfo, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.registerActivity, "网络异常,登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}
