/*
 * Runs a phone-number sign-up screen. The user requests an SMS code for a phone number, then
 * submits the phone number, code and password. Each click goes through onClick, which checks the
 * network, validates the fields, shows the progress bar and queues a Volley POST. Validation
 * stores the entered values in the phoneNumber, smsCode and password fields, so each request
 * carries the values read at click time. Separate listener classes receive this activity and
 * handle the responses; login and openWebPage are package-visible steps for moving on to a login
 * request or a web page.
 */
package com.mitetor.finance.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.mitetor.finance.R;
import com.mitetor.finance.mxxxx.validation.PhoneNumberValidator;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NetworkUtils;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Created in initViews; sendSmsCode, registerAccount and login all add to this one queue, so
     * none of them may run before onCreate.
     */
    com.android.volley.RequestQueue requestQueue=null;															//请求队列
	Button backButton;
	Button registerButton;
	TextView loginLink;
	Button sendSmsButton;
	
	EditText phoneInput;
	EditText smsCodeInput;
	EditText passwordInput;
	ProgressBar progressBar;
	
	String phoneNumber=null;
	String password=null;
	String smsCode=null;
    int requestCode;
    
    String responseCode=null;
	String responseInfo=null;
    Handler handler=new RegisterHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_webview_version);  
        // Falls back to 0 when the launching intent carries no requestCode extra.
        requestCode=this.getIntent().getIntExtra("requestCode", 0);
        initViews();
    }
    
    private void initViews(){
    	// Each activity instance gets its own queue.
    	requestQueue=com.android.volley.toolbox.Volley.newRequestQueue(this);
        phoneInput=(EditText)findViewById(R.id.phoneInput);
        smsCodeInput=(EditText)findViewById(R.id.smsCodeInput);
        passwordInput=(EditText)findViewById(R.id.passwordInput);
        sendSmsButton=(Button)findViewById(R.id.send_sms_code);
        registerButton=(Button)findViewById(R.id.registerButton);
    	backButton=(Button)findViewById(R.id.backButton);
    	backButton.setOnClickListener(this);							//后退按钮
    	registerButton.setOnClickListener(this);						//注册按钮
    	sendSmsButton.setOnClickListener(this);							//发送验证码按钮
    	
    	loginLink=(TextView)findViewById(R.id.login_link);
    	progressBar=(ProgressBar)findViewById(R.id.htmlProgressBar);
    }

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id.
		switch (v.getId()) {
		case R.id.login_link:
			Intent intent=new Intent(RegisterActivity.this,LoginActivity.class);
			startActivity(intent);
			RegisterActivity.this.finish();
			break;
		case R.id.backButton:
			RegisterActivity.this.finish();
			break;
		case R.id.registerButton:
			// Connectivity is checked before validation; if there is no network, only the "network
			// error" toast appears and no field errors are set.
			if(NetworkUtils.isNetworkAvailable(this)){
				if(validateRegistration()){
					// Shown before the request is queued and not hidden anywhere in this class, so
					// the response or error listeners must hide it.
					progressBar.setVisibility(View.VISIBLE);
					registerAccount("https://www.finance-app.example/24kjiepan/reg.html",phoneNumber, smsCode,password);
				}
			}else{
				Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
            break;
		case R.id.send_sms_code:
			if(NetworkUtils.isNetworkAvailable(this)){
				if(validatePhone()){
					progressBar.setVisibility(View.VISIBLE);
					sendSmsCode("https://www.finance-app.example/24kjiepan/send_sms",phoneNumber);
				}
			}else{
				Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * The checks run in order and stop at the first failure, so only one error shows. For example,
	 * "12345" is not empty but is shorter than 11 characters, so it gets the digit-count error and
	 * PhoneNumberValidator is never called.
	 */
	private boolean validatePhone(){
    	boolean isValid=false;
    	// Stored in the field so the click handler passes this exact value to sendSmsCode.
    	phoneNumber=phoneInput.getText().toString();
    	if(phoneNumber.equals(""))				phoneInput.setError("手机号不能为空");
    	else if(phoneNumber.length()<11)		phoneInput.setError("位数错误");
		else if(!PhoneNumberValidator.isValid(phoneNumber))			phoneInput.setError("非手机号");
		else isValid=true;
		return isValid;
    }
	
	/**
	 * Runs the same phone checks as validatePhone, then requires a non-empty SMS code with no
	 * spaces, then a password of at least 6 characters. The first failure sets an error on that
	 * input and returns false.
	 */
	private boolean validateRegistration(){
    	boolean isValid=false;
    	phoneNumber=phoneInput.getText().toString();
    	password=passwordInput.getText().toString();
        smsCode=smsCodeInput.getText().toString();
        // Only one error is set per click, even if several fields are wrong.
        if(phoneNumber.equals(""))						phoneInput.setError("手机号不能为空");
    	else if(phoneNumber.length()<11)    			phoneInput.setError("位数错误");
		else if(!PhoneNumberValidator.isValid(phoneNumber))			phoneInput.setError("非手机号");
		else if(smsCode.equals(""))          			smsCodeInput.setError("验证码不能为空");
		else if(NetworkService.containsSpace(smsCode))	smsCodeInput.setError("验证码不能有空格");
		else if(password.equals(""))         			passwordInput.setError("密码不能为空");
		else if(password.length()<6)        			passwordInput.setError("最低6位密码");
        else isValid=true;
		return isValid;
    }
	
	/* 请求发送验证码 */
	private void sendSmsCode(String url,String userName){
		// The success and error listeners each receive this activity so they can act on it when
		// the response arrives.
		RegisterSmsRequest request=new RegisterSmsRequest(RegisterActivity.this, 
				com.android.volley.Request.Method.POST,
				url, 
				new RegisterSmsResponseListener(RegisterActivity.this), 
				new RegisterSmsErrorListener(RegisterActivity.this),
				userName);
        requestQueue.add(request);
	}
	
	//注册
	private void registerAccount(String url,String userName,String smsCode,String password){
		// The password is passed both in the request and to the success listener, so the listener
		// still has it after the response arrives.
		RegisterAccountRequest request=new RegisterAccountRequest(RegisterActivity.this, 
				com.android.volley.Request.Method.POST,
				url, 
				new RegisterResponseListener(RegisterActivity.this,password), 
				new RegisterErrorListener(RegisterActivity.this), 
				userName,
				smsCode,
				password);
		requestQueue.add(request);
	}
    
	final void login(String url,String userName,String password){
		RegisterLoginRequest request=new RegisterLoginRequest(RegisterActivity.this,
				com.android.volley.Request.Method.POST,
				url,
				new RegisterLoginResponseListener(RegisterActivity.this),
				new RegisterLoginErrorListener(RegisterActivity.this),
				userName,
				password);
		requestQueue.add(request);
	}
	
	/**
	 * The extras carry the page URL, its title and the marker "Register". Finishing afterwards
	 * removes this screen, so going back from the web page does not return here.
	 */
	final void openWebPage(String url,String title){
		Intent intent=new Intent(RegisterActivity.this,com.mitetor.finance.activitys.WebView_base.class);
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", title);
		intent.putExtra("advers", "Register");
		startActivity(intent);
		RegisterActivity.this.finish();
	}
	
	
}
