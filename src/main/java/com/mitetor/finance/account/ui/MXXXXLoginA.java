/*
 * Runs the login screen. The user enters a phone number and password, and the input is checked
 * before a background LoginTask is started. The result comes back in onLoginResult. A success
 * stores the credentials and user fields in the "tlogin_config" preferences and opens MXXXXUserA;
 * a failure shows a toast. The phone and password fields are filled by validateInput and read
 * again by onLoginResult, so validation must always run before startLogin. The action bar offers
 * registration and up navigation.
 */
package com.mitetor.finance.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.m3002.model.LoginData;
import com.mitetor.finance.social.tools.UiHelper;
import com.mitetor.finance.mxxxx.validation.PhoneNumberValidator;
import com.mitetor.finance.util.NetworkUtils;

/**
 * 本类包含了【用户登录功能】和【跳转注册界面】功能
 */
public class MXXXXLoginA extends ActionBarActivity {
    //用户名密码
    String phone, password;
    //用于存储用户的个性化配置信息的SP
    private SharedPreferences prefs;
    //手机号,密码输入框
    private EditText phoneEdit, passwordEdit;
    /**
     * Checked-change events of this group go to a RoleChangeListener that is given this activity.
     */
    private RadioGroup roleGroup;
    boolean ready;
    ProgressDialog progressDialog;
    /**
     * A fresh editor is taken for each successful login in onLoginResult and committed once at the
     * end of that method.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Used only to hide the soft keyboard before a login starts.
     */
    UiHelper uiHelper;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPause call so the analytics agent sees each visible session of this
        // screen.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // 根据XML文件定义Option Menu
        return true;
    }


    // 处理Option Menu上的点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Defaults to handled. Only the default branch asks the superclass.
        boolean result = true;

        switch (item.getItemId()) {

            // Opens registration on top of this screen, so going back from it returns here.
            case R.id.action_register:
                // 跳转到注册界面
                Intent intent = new Intent(this, MXXXXRegisterA.class);
                startActivity(intent);
                break;
            // Comes from the up arrow enabled in onCreate.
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
        setContentView(R.layout.a_mxxxx_login);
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
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        // MXXXXRegisterA reads this same preferences file to prefill its fields, so keys written
        // here reach that screen.
        prefs = getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
        roleGroup = (RadioGroup) findViewById(R.id.rg_role);
        roleGroup.setOnCheckedChangeListener(new RoleChangeListener(this));
    }

    /*
     * 处理点击事件
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The && short-circuits, so the network check runs only after the input is valid.
                // validateInput also refreshes the phone and password that onLoginResult saves
                // later.
                if (validateInput() && NetworkUtils.isNetworkAvailable(this)) {
                    uiHelper.hideKeyboard(this, view);
                    startLogin();
                }
                break;
            case R.id.tv_orther:
                // 跳转到找回密码界面
                startActivity(new Intent(this, MXXXXFindPswdA.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 校验输入框的数据是否有效<br>
     *
     * @return true表示有效，false表示无效<br>
     */
    private Boolean validateInput() {

        // 获取用户输入框内的用户名密码等信息
        phone = phoneEdit.getText().toString().trim();
        // Both values are trimmed, so " 123456 " counts as six characters.
        password = passwordEdit.getText().toString().trim();

        Boolean bool = true;
        // Checks run in order and only the first failure gets an error. The password is not
        // examined until the phone passes.
        if (phone.equals("")) {
            phoneEdit.setError("手机号不能为空！");
            bool = false;
        } else if (phone.length() <= 10) {
            phoneEdit.setError("位数错误");
            bool = false;
        } else if (!PhoneNumberValidator.isValid(phone)) {
            phoneEdit.setError("非手机号");
            bool = false;
        } else {
            // Clears any error left from an earlier attempt.
            phoneEdit.setError(null);
            if (password.equals("")) {
                passwordEdit.setError("密码不能为空！");
                bool = false;
            } else if (password.length() < 6) {
                passwordEdit.setError("最低6位密码");
                bool = false;
            } else {
                passwordEdit.setError(null);
            }
        }

        return bool;
    }

    @SuppressLint("NewApi")
    private void startLogin() {
        // The task always receives these three empty strings as its parameters.
        String authorize = "";
        String authorizeCode = "";
        String cid = "";

        LoginTask loginTask = new LoginTask(this);
        // On Honeycomb and later, the thread pool lets this task run in parallel instead of on the
        // default serial executor. @SuppressLint covers this guarded call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, authorize, authorizeCode, cid);
        } else {
            loginTask.execute(authorize, authorizeCode, cid);
        }
    }

    /**
     * A null result is ignored without feedback. Any code other than "0" is a failure, and a null
     * message there falls back to a generic network error.
     */
    final void onLoginResult(LoginData loginData) {
        if (loginData != null) {
            if (!"0".equals(loginData.getCode())) {
                if (loginData.getMsg() == null) {
                    Toast.makeText(this, "登录失败，网络连接异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, loginData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Username and password come from the values captured when the input was
                // validated.
                prefsEditor = prefs.edit();
                prefsEditor.putString("username", phone);
                prefsEditor.putString("password", password);
                // Type "1" also stores the adviser id and optional second-user fields. Type "21"
                // stores a key instead. Any other type still saves the credentials but opens no
                // screen.
                if ("1".equals(loginData.getUser().getType())) {
                    // 登录成功则直接进入个人主界面
                    Intent intent = new Intent(this, MXXXXUserA.class);
                    prefsEditor.putString("user_id", loginData.getUser().getUserId());
                    prefsEditor.putString("adviser_id", loginData.getUser().getAdviserId());
                    prefsEditor.putString("name", loginData.getUser().getName());
                    prefsEditor.putString("avatar_small", loginData.getUser().getAvatarSmall());
                    prefsEditor.putString("avatar_original", loginData.getUser().getAvatarOriginal());
                    prefsEditor.putString("token", loginData.getUser().getToken());
                    prefsEditor.putString("type", "1");
                    // The second user is optional, so these keys are written only when it is
                    // present.
                    if (loginData.getUser2() != null) {
                        prefsEditor.putString("chat_user_id", loginData.getUser2().getName());
                        prefsEditor.putString("avatar_small_2", loginData.getUser2().getAvatarSmall());
                        prefsEditor.putString("avatar_original_2", loginData.getUser2().getAvatarOriginal());
                    }
                    // finish does not return from this method, so the commit below still runs
                    // after navigation.
                    startActivity(intent);
                    finish();
                } else if ("21".equals(loginData.getUser().getType())) {
                    // 登录成功则直接进入个人主界面
                    Intent intent = new Intent(this, MXXXXUserA.class);
                    prefsEditor.putString("user_id", loginData.getUser().getUserId());
                    prefsEditor.putString("token", loginData.getUser().getToken());
                    prefsEditor.putString("key", loginData.getUser().getKey());
                    prefsEditor.putString("name", loginData.getUser().getName());
                    prefsEditor.putString("avatar_small", loginData.getUser().getAvatarSmall());
                    prefsEditor.putString("avatar_original", loginData.getUser().getAvatarOriginal());
                    // Type "21" from the server is saved as "2".
                    prefsEditor.putString("type", "2");
                    startActivity(intent);
                    finish();
                }
                // Runs for every successful login, whatever the user type.
                prefsEditor.commit();
            }
        }
    }
}
