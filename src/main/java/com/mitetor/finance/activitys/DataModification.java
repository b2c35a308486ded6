/*
 * Password change screen. validateInput checks that the two entries are filled in and equal, then
 * submitModification queues a DataModificationRequest on a Volley queue made in onCreate, sending
 * the stored phone as the account. Success and failure go to the response and error listener
 * classes, each of which is given this activity.
 */
package com.mitetor.finance.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.mitetor.finance.R;
import com.mitetor.finance.util.NetworkUtils;

public class DataModification extends AppCompatActivity implements View.OnClickListener {
    Button submitButton;
    EditText passwordInput, confirmInput;
    ProgressBar progressBar;
    /**
     * This handler is built with the activity itself; what it handles lives in
     * DataModificationHandler.
     */
    Handler handler = new DataModificationHandler(this);
    String password;
    String confirmPassword;
    com.android.volley.RequestQueue requestQueue = null;
    String responseCode = null;
    String responseInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_modification);

        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        passwordInput = (EditText) this.findViewById(R.id.phone_num_input_password);
        confirmInput = (EditText) this.findViewById(R.id.reenter_phone_num_input_password);
        submitButton = (Button) this.findViewById(R.id.btn_username_login);
        submitButton.setOnClickListener(this);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_username_login:
                // The && short-circuits, so without a network, validation never runs and no field
                // error appears. The progress bar shows only once both checks pass.
                if (NetworkUtils.isNetworkAvailable(this) && validateInput()) {
                    progressBar.setVisibility(View.VISIBLE);
                    String submitUrl = "https://www.finance-app.example/24kjiepan/edit";
                    // The account comes from the UserInfo preferences under userPhone and falls
                    // back to an empty string when nothing is stored.
                    SharedPreferences userInfo = getSharedPreferences("UserInfo", 10012);
                    String phone = userInfo.getString("userPhone", "");
                    this.submitModification(submitUrl, phone, password, confirmPassword);
                }
                break;
        }
    }

    /**
     * Also copies both entries into the password fields, which onClick then passes on. An empty
     * first entry flags that field; otherwise any difference flags the confirm field, so "abc"
     * with "abd" fails. There is no length rule here.
     */
    private boolean validateInput() {
        boolean result = false;
        password = passwordInput.getText().toString();
        confirmPassword = confirmInput.getText().toString();


        if (password.equals("")) {
            passwordInput.setError("密码不能为空");
        } else if (!confirmPassword.equals(password)) {
            confirmInput.setError("两次密码不一致");
        }else {
            result = true;
        }
        return result;
    }

    private void submitModification(String url, String account, String password, String confirmPassword) {

        // Method 1 is Volley's POST, and the request carries the account and both passwords.
        DataModificationRequest request = new DataModificationRequest(this, 1, url, new DataModificationResponseListener(this), new DataModificationErrorListener(this), account, password, confirmPassword);
        requestQueue.add(request);
    }
}
