/*
 * Runs the registration screen, which works with an SMS code. RegisterSendCodeTask requests a code
 * and RegisterTask submits the account; their results come back in onSendCodeResult and
 * onRegisterResult. The field validators fill phone, password and captcha, so they must run before
 * either task starts. A 90-second resend countdown is kept in the "timeback" and "timeback_start"
 * preferences, with the start time in epoch seconds. This lets it survive pauses. One
 * RegisterCountdownTask at a time ticks on the shared timer.
 */
package com.mitetor.finance.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import com.mitetor.finance.R;
import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.social.tools.UiHelper;
import com.mitetor.finance.mxxxx.validation.PhoneNumberValidator;
import com.mitetor.finance.util.NetworkUtils;

/**
 * 用户注册界面
 */
public class MXXXXRegisterA extends ActionBarActivity {
    //用户名密码
    String phone, password, captcha;
    /**
     * Read from preferences in onCreate. By default the username is remembered and the password is
     * not.
     */
    private boolean rememberUsername, rememberPassword;
    //用于存储用户的个性化配置信息的SP
    SharedPreferences prefs;
    //手机号,密码输入框,验证码
    private EditText phoneEdit, passwordEdit, captchaEdit;
    Button sendCodeButton;
    private boolean ready;
    ProgressDialog progressDialog;
    /**
     * Created when the field is initialised and given this activity.
     */
    Handler handler = new RegisterHandler(this);
    //定时器
    private Timer timer;
    TimerTask countdownTask;
    UiHelper uiHelper;


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Resumes the countdown only if a start time exists and fewer than 90 seconds have passed.
        // For a start of 1000 and a current time of 1030, 1090 > 1030 holds.
        if (prefs.getLong("timeback_start", 0) > 0
                && prefs.getLong("timeback_start", 0) + 90 > System.currentTimeMillis() / 1000) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // The remaining seconds are recomputed from the stored start. In the example, 90 -
            // (1030 - 1000) = 60 is written to "timeback".
            prefsEditor.putInt("timeback", (int) (90 - (System.currentTimeMillis() / 1000 - prefs.getLong("timeback_start", 0))));
            prefsEditor.commit();
            // A TimerTask cannot be scheduled twice, so the old one is cancelled and a new
            // instance is made.
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            countdownTask = new RegisterCountdownTask(this);
            // The first tick comes at once, then one every 1000 ms.
            timer.schedule(countdownTask, 0, 1000);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ticking stops while the screen is paused. "timeback_start" is left as it is, so onResume
        // can work out the remaining time.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_register, menu);
        // 根据XML文件定义Option Menu
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Defaults to handled. Only the default branch asks the superclass.
        boolean result = true;

        switch (item.getItemId()) {

            case R.id.action_register:
                Intent intent = new Intent(this, MXXXXRegisterA.class);
                startActivity(intent);
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_mxxxx_register);
        // Set Support ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Show toast passed
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
        ready = true;
        progressDialog = new ProgressDialog(this);
        uiHelper = new UiHelper();
        // Must exist before onResume runs, because onResume may schedule on it.
        timer = new Timer();
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        // The login screen writes "username" and "password" here after a successful login, so
        // those values prefill this form.
        prefs = getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
        String justUsername = prefs.getString("username", "");
        String justPassword = prefs.getString("password", "");
        rememberUsername = prefs.getBoolean("username_flag", true);
        rememberPassword = prefs.getBoolean("password_flag", false);
        // The "username_flag" default is true, so the last phone is shown unless the flag is
        // stored as false.
        if (rememberUsername) {
            phoneEdit.setText(justUsername);
        }
        // The "password_flag" default is false, so the password is prefilled only after that flag
        // is stored as true.
        if (rememberPassword) {
            phoneEdit.setText(justUsername);
            passwordEdit.setText(justPassword);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                // Requesting a code needs both a valid phone and a valid password, because
                // validateAccountInput checks both.
                if (validateAccountInput() && NetworkUtils.isNetworkAvailable(this)) {
                    startSendCode();
                }
                break;
            case R.id.btn_login:
                // The && short-circuits, so captcha errors appear only after the account fields
                // pass.
                if (validateAccountInput() && validateCaptcha() && NetworkUtils.isNetworkAvailable(this)) {
                    uiHelper.hideKeyboard(this, view);
                    startRegister();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Starts at false and becomes true only in the innermost branch. The rules match the login
     * screen: phone longer than ten characters, password of at least six.
     */
    private boolean validateAccountInput() {

        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();

        boolean bool = false;

        if (phone.equals("")) {
            phoneEdit.setError("手机号不能为空！");
        } else if (phone.length() <= 10) {
            phoneEdit.setError("位数错误");
        } else if (!PhoneNumberValidator.isValid(phone)) {
            phoneEdit.setError("非手机号");
        } else {
            phoneEdit.setError(null);
            if (password.equals("")) {
                passwordEdit.setError("密码不能为空！");
            } else if (password.length() < 6) {
                passwordEdit.setError("最低6位密码");
            } else {
                passwordEdit.setError(null);
                bool = true;
            }
        }

        return bool;
    }

    private boolean validateCaptcha() {
        // Unlike phone and password, the code is not trimmed.
        captcha = captchaEdit.getText().toString();
        boolean bool = false;
        if (captcha == null || captcha.equals("")) {
            captchaEdit.setError("验证码不能为空！");
        } else if (captcha.length() < 4) {
            captchaEdit.setError("4位验证码");
        } else {
            captchaEdit.setError(null);
            bool = true;
        }
        return bool;
    }

    @SuppressLint("NewApi")
    private void startSendCode() {
        String authorize = "";
        String authorizeCode = "";
        String cid = "";

        RegisterSendCodeTask sendCodeTask = new RegisterSendCodeTask(this);
        // Uses the same split as startRegister: the thread pool on Honeycomb and later, and plain
        // execute before that.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            sendCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, authorize, authorizeCode, cid);
        } else {
            sendCodeTask.execute(authorize, authorizeCode, cid);
        }
    }

    @SuppressLint("NewApi")
    private void startRegister() {
        String authorize = "";
        String authorizeCode = "";
        String cid = "";

        RegisterTask registerTask = new RegisterTask(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, authorize, authorizeCode, cid);
        } else {
            registerTask.execute(authorize, authorizeCode, cid);
        }
    }

    /**
     * The server message is shown whatever the code. The countdown starts only when the code is
     * "0" and a message is present. A null message gives the generic error and no countdown.
     */
    final void onSendCodeResult(LoginData loginData) {
        if (loginData != null) {
            if (loginData.getMsg() == null) {
                Toast.makeText(this, "登陆失败，网络连接异常", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, loginData.getMsg(), Toast.LENGTH_SHORT).show();
                if ("0".equals(loginData.getCode())) {
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    // onResume uses these two values to rebuild the countdown after a pause.
                    prefsEditor.putInt("timeback", 90);
                    prefsEditor.putLong("timeback_start", System.currentTimeMillis() / 1000);
                    prefsEditor.commit();
                    if (countdownTask != null) {
                        countdownTask.cancel();
                    }
                    countdownTask = new RegisterCountdownTask(this);
                    timer.schedule(countdownTask, 0, 1000);
                }
            }
        }
    }

    /**
     * Any code other than "0" shows the server message, or a generic error when it is null. On
     * success, a long toast asks the user to log in, and finish returns to the previous screen.
     */
    final void onRegisterResult(LoginData loginData) {
        if (loginData != null) {
            if (!"0".equals(loginData.getCode())) {
                if (loginData.getMsg() == null) {
                    Toast.makeText(this, "登陆失败，网络连接异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, loginData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "注册成功，请用注册的手机号和密码登录", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
