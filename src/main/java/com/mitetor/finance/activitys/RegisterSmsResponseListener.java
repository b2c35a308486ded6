/*
 * Handles the SMS request reply. It hides the progress bar, stores the JSON "code" and "info" in
 * the register activity, and shows the server's info text.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RegisterSmsResponseListener implements com.android.volley.Response.Listener<String> {
    final RegisterActivity registerActivity;

    RegisterSmsResponseListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        this.registerActivity.progressBar.setVisibility(View.GONE);
        // A null or empty body skips parsing and shows the SMS-failure toast.
        if (response == null || response.equals("")) {
            Toast.makeText(this.registerActivity, "网络异常，短信发送失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(new JSONTokener(response));
            // A missing "code" or "info" key makes getString throw, which leads to the failure
            // toast in the catch block.
            this.registerActivity.responseCode = json.getString("code");
            this.registerActivity.responseInfo = json.getString("info");
            // Both branches show the same info text, so the user sees the server's message
            // whatever the code. The stored responseCode stays available to the activity.
            if (this.registerActivity.responseCode.equals("200")) {
                Toast.makeText(this.registerActivity, this.registerActivity.responseInfo, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.registerActivity, this.registerActivity.responseInfo, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A body that is not a JSON object also lands here.
            e.printStackTrace();
            Toast.makeText(this.registerActivity, "网络异常，短信发送失败", Toast.LENGTH_SHORT).show();
        }
    }
}
