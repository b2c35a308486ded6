/*
 * Handles the server's reply to the password change. An empty reply or unparsable JSON is reported
 * as a network failure. Otherwise the code and info fields are stored on the activity and info is
 * toasted. Code "200" also saves the new password under UserPwd and sends message 1 so the handler
 * closes the activity. Every path hides the progress bar.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class DataModificationResponseListener implements Listener<String> {

    final DataModification dataModification;

    DataModificationResponseListener(DataModification dataModification) {
        this.dataModification = dataModification;
    }

    @Override
    public void onResponse(String response) {
        if (response == null || response.equals("")) {
            dataModification.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.dataModification, "网络异常,修改操作失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONTokener parser = new JSONTokener(response);
            JSONObject jsonObject = new JSONObject(parser);
            // getString throws JSONException when code or info is missing, which falls into the
            // catch below as a network failure.
            dataModification.responseCode = jsonObject.getString("code");
            dataModification.responseInfo = jsonObject.getString("info");
            if (dataModification.responseCode.equals("200")) {
                dataModification.progressBar.setVisibility(View.GONE);
                // Saving before closing keeps the stored password in step with the server, because
                // DataModificationRequest reads it as the old password.
                dataModification.getSharedPreferences("UserInfo", 10012).edit().putString("UserPwd", dataModification.password).commit();
                Toast.makeText(this.dataModification, dataModification.responseInfo, Toast.LENGTH_SHORT).show();
                dataModification.handler.sendEmptyMessage(1);
            } else {
                dataModification.progressBar.setVisibility(View.GONE);
                //失败原因的异常信息
                Toast.makeText(this.dataModification, dataModification.responseInfo, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataModification.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.dataModification, "网络异常,修改操作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
