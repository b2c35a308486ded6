/*
 * Parses the login server's JSON reply and drives the rest of the login. A code of "200" copies
 * uid, picurl and truename into the activity and sends message 1 to its handler, which saves them
 * and closes the screen. Any other code only shows the server's info text as a toast.
 */
package com.mitetor.finance.activitys;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LoginResponseListener implements com.android.volley.Response.Listener<String> {
	final LoginActivity loginActivity;
	
	LoginResponseListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
    public void onResponse(String response) {
		Log.d("devtag", "----->" + response);
        loginActivity.progressBar.setVisibility(View.GONE);
		// A null or empty body and a JSON parse failure, including a missing key, all end in the
		// same network-failure toast.
		if(response != null && !response.equals("")) {
			try {
				JSONTokener jsonParser = new JSONTokener(response);
				JSONObject jsonObject = new JSONObject(jsonParser);
				loginActivity.responseCode = jsonObject.getString("code");
				loginActivity.responseInfo = jsonObject.getString("info");
				if(loginActivity.responseCode.equals("200")){
					loginActivity.uid = jsonObject.getString("uid");
					loginActivity.picUrl = jsonObject.getString("picurl");
					loginActivity.trueName = jsonObject.getString("truename");
					
					// The fields are set before the message is sent because the handler reads them
					// when it runs.
					loginActivity.handler.sendEmptyMessage(1);
					Toast.makeText(loginActivity, loginActivity.responseInfo, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(loginActivity, loginActivity.responseInfo, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(loginActivity, "网络异常,登录失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(loginActivity, "网络异常,登录失败", Toast.LENGTH_SHORT).show();
		}
    }

}
