/*
 * Forgot-password screen with two steps driven by onClick. The resend button validates only the
 * phone and asks the server for an SMS code; the reset button validates the phone, code and new
 * password and submits them. Both paths check the network first, show a toast when it is down, and
 * queue Volley requests whose results go to the matching listener classes. validateInputs copies
 * the field texts into phone, code and newPassword, which the request methods then read, so it
 * must run before them.
 */
package com.mitetor.finance.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.mxxxx.validation.PhoneNumberValidator;
import com.mitetor.finance.util.NetworkUtils;
import com.mitetor.finance.util.NetworkService;

public class ForgotPw extends AppCompatActivity implements View.OnClickListener {
    Button resetButton, sendCodeButton, cancelButton;
    EditText phoneInput, codeInput, passwordInput;
    ProgressBar progressBar;
    String phone, code, newPassword;
    String userPhone = null;
    String userToken = null;
    String responseCode, responseInfo;
    com.android.volley.RequestQueue requestQueue = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pw);
        bindViews();
    }

    private void bindViews() {
        // The Volley queue is created here with the views, so it exists before any button can be
        // clicked.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        phoneInput = (EditText) this.findViewById(R.id.phone_num_input);
        passwordInput = (EditText) this.findViewById(R.id.new_password_input);
        codeInput = (EditText) this.findViewById(R.id.verify_code_input);
        resetButton = (Button) this.findViewById(R.id.btn_username_reset_pw);
        sendCodeButton = (Button) this.findViewById(R.id.btn_reget);
        cancelButton = (Button) this.findViewById(R.id.btn_back);
        progressBar = (ProgressBar) this.findViewById(R.id.forgot_progress_bar);
        cancelButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    /**
     * A type of true runs the full reset checks, and false runs only the phone checks for the SMS
     * step. Checks stop at the first failure, which alone gets an error. For example, "1380000"
     * has 7 digits and fails the length check before PhoneNumberValidator runs, while 12 digits
     * pass the length check and are left to the validator.
     */
    private boolean validateInputs(boolean type) {
        boolean result = false;
        phone = phoneInput.getText().toString();
        code = codeInput.getText().toString();
        newPassword = passwordInput.getText().toString();
        if (type) {
            if (phone.equals("")) {
                phoneInput.setError("手机号不能为空");
            } else if (phone.length() < 11) {

                phoneInput.setError("位数错误");

            } else if (!PhoneNumberValidator.isValid(phone)) {
                phoneInput.setError("非手机号");
            } else if (code.equals("")) {
                // The code checks run only after the phone passes; they reject empty text and any
                // space found by NetworkService.containsSpace.
                codeInput.setError("验证码不能为空");
            } else if (NetworkService.containsSpace(code)) {
                codeInput.setError("验证码不能有空格");
            } else if (newPassword.equals("")) {
                passwordInput.setError("密码不能为空");
            } else if (newPassword.length() < 6) {
                // Passwords need at least 6 characters, so "12345" fails and "123456" passes.
                passwordInput.setError("最低6位密码");
            } else {
                result = true;
            }

        } else {
            if (phone.equals("")) {
                phoneInput.setError("手机号不能为空");
            } else if (phone.length() < 11) {
                phoneInput.setError("位数错误");
            } else if (!PhoneNumberValidator.isValid(phone)) {
                phoneInput.setError("非手机号");
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_reget:

                boolean isNetOpen = NetworkUtils.isNetworkAvailable(this);
                if (isNetOpen) {

                    boolean validate = this.validateInputs(false);

                    if (validate) {
                        // The progress bar appears only when a request is actually queued.
                        progressBar.setVisibility(View.VISIBLE);
                        String requestSmsUrl = "https://www.finance-app.example/24kjiepan/send_sms";
                        this.sendSmsCode(requestSmsUrl, phone);
                    }

                } else {
                    Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_username_reset_pw:

                boolean isNetOpen2 = NetworkUtils.isNetworkAvailable(this);
                if (isNetOpen2) {
                    boolean validate2 = this.validateInputs(true);
                    if (validate2) {
                        progressBar.setVisibility(View.VISIBLE);
                        String resetUrl = "https://www.finance-app.example/24kjiepan/retrieve";
                        resetPassword(resetUrl, phone, code, newPassword);
                    }
                } else {
                    Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void sendSmsCode(String url, String phoneNumber) {
        // Method 1 is Volley's POST, and only the phone number is sent.
        ForgotPwSmsRequest request = new ForgotPwSmsRequest(this, 1, url, new ForgotPwSmsResponseListener(this), new ForgotPwSmsErrorListener(this), phoneNumber);
        requestQueue.add(request);
    }

    private void resetPassword(String url, String account, String code, String password) {

        // The new password goes both into the request and into the response listener, so the
        // listener has it once the server answers.
        ForgotPwResetRequest request = new ForgotPwResetRequest(this, 1, url, new ForgotPwResetResponseListener(this, password), new ForgotPwResetErrorListener(this), account, code, password);
        requestQueue.add(request);
    }
}
