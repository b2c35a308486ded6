package com.mitetor.finance.activitys;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LoginResponseListener2 implements com.android.volley.Response.Listener<String> {
    final RegisterActivity registerActivity;

    LoginResponseListener2(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        if (response == null || response.equals("")) {
            Toast.makeText(this.registerActivity, "网络异常,登录失败", 0).show();
            return;
        }
        try {
            JSONObject timeA = new JSONObject(new JSONTokener(response));
            this.registerActivity.replyCode = timeA.getString("code");
            this.registerActivity.replyInfo = timeA.getString("info");
            if (this.registerActivity.replyCode.equals("200")) {
                this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("truename", timeA.getString("truename")).commit();
                this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("uid", timeA.getString("uid")).commit();
                this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("picurl", timeA.getString("picurl")).commit();
                this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("url", timeA.getString("url")).commit();
                this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("userPhone", this.registerActivity.phoneNumber).commit();
                Toast.makeText(this.registerActivity, this.registerActivity.replyInfo, 0).show();
                if (this.registerActivity.requestCode == 10) {
                    this.registerActivity.openWebPage("http://www.market.example/24kjiepan/windex/" + timeA.getString("uid") + ".html", "喊单直播");
                }
                this.registerActivity.finish();
                return;
            }
            Toast.makeText(this.registerActivity, this.registerActivity.replyInfo, 0).show();
        } catch (JSONException e1) {
            e1.printStackTrace();
            Toast.makeText(this.registerActivity, "网络异常,登录失败", 0).show();
        }
    }
}
