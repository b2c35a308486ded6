package com.mitetor.finance.trading.tactivitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.trading.data.MarketConfig;
import com.mitetor.finance.trading.helper.MessageTranslator;
import com.mitetor.finance.trading.helper.TradeHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class TradingLoginActivity extends ActionBarActivity {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private EditText usernameInput, passwordInput;
	/**
	 * Package-private fields here are written by the listener and task classes in this package, so
	 * they cannot simply be made private.
	 */
	CheckBox rememberUsernameBox;
	private CheckBox rememberPasswordBox;
	private RadioGroup modeGroup;
	/**
	 * These mirror the two checkboxes. Once the listeners have run, a true passwordFlag also means
	 * a true usernameFlag.
	 */
	boolean usernameFlag, passwordFlag, realSimu;
	private Spinner marketSpinner;
	private String[] marketNames;
	String[] marketCodes;
	/**
	 * Only MarketSelectListener assigns this. The login, register and recover tasks read it when
	 * they start.
	 */
	String marketCode;

	TradeHelper tradeHelper;// 交易模块辅助工具

	/**
	 * When the activity is started
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * When the activity is stopped
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tlogin);
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// 获取传过来的内容
		String content = getIntent().getStringExtra("content");
		if (content != null) {
			Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
		}
		// Starts in real mode. RealSimuCheckListener changes it when the radio group changes.
		realSimu = true;
		tradeHelper = new TradeHelper();
		int marketCount = MarketConfig.getCount(this);
		marketCodes = new String[marketCount];
		marketNames = new String[marketCount];
		for (int i = 0; i < marketCount; i++) {
			marketCodes[i] = MarketConfig.getCode(this, i);
			marketNames[i] = MarketConfig.getName(this, i);
		}
		// 绑定输入框
		usernameInput = (EditText) findViewById(R.id.tlogin_username);
		passwordInput = (EditText) findViewById(R.id.tlogin_password);
		// 交易市场下拉列表
		marketSpinner = (Spinner) findViewById(R.id.tlogin_market_code);
		ArrayAdapter<String> marketAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, marketNames);
		marketSpinner.setAdapter(marketAdapter);
		marketSpinner.setSelection(MarketConfig.getSelectedIndex(this)); // 默认选择
		// The listener stores the chosen index, so the same market is preselected on the next
		// start.
		marketSpinner.setOnItemSelectedListener(new MarketSelectListener(this));
		// 加载存起来的用户帐号密码
		prefs = getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
		String username = prefs.getString("trading_username", "");
		String password = prefs.getString("trading_password", "");
		usernameFlag = prefs.getBoolean("username_flag", false);
		passwordFlag = prefs.getBoolean("password_flag", false);
		// 记住密码按钮的选择与取消
		rememberUsernameBox = (CheckBox) findViewById(R.id.trading_rememberUsername);
		// Listeners are attached before setChecked below, so restoring the boxes also runs them.
		// Restoring a checked password box turns the username box on as well.
		rememberUsernameBox.setOnCheckedChangeListener(new UsernameCheckListener(this));
		rememberPasswordBox = (CheckBox) findViewById(R.id.trading_rememberPassword);
		rememberPasswordBox.setOnCheckedChangeListener(new PasswordCheckListener(this));
		rememberUsernameBox.setChecked(usernameFlag);
		rememberPasswordBox.setChecked(passwordFlag);
		// 分别判断显示用户帐号和密码
		if (usernameFlag) {
			usernameInput.setText(username);
		}
		// A remembered password shows the username too, even when the username flag alone is off.
		if (passwordFlag) {
			usernameInput.setText(username);
			passwordInput.setText(password);
		}
		// 真实模拟单选按钮
		modeGroup = (RadioGroup) findViewById(R.id.tlogin_radioMode);
		modeGroup.setOnCheckedChangeListener(new RealSimuCheckListener(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tlogin_btn_login:
			// validateInput also copies the trimmed fields into username and password, which
			// LoginTask reads. It must run before login().
			if (validateInput()) {
				// 先检查是否可以登录
				if (tradeHelper.isAvailable(this)) {
					tradeHelper.prepareView(this, v);
					usernameInput.setError(null);
					login();
				} else {
					tradeHelper.showUnavailable(this);
				}
			}
			break;
		case R.id.toolbar_trading_home_icon:
			finish();
			break;
		case R.id.tlogin_btn_reg:
			register();
			break;
		case R.id.tlogin_btn_pwd_find:
			recoverPassword();
			break;
		}
	}

	/**
	 * Trimmed inputs from the last validateInput call. They are saved on success and passed on to
	 * TMainA.
	 */
	String username, password; // 帐号和密码

	/**
	 * 验证输入值是否符合要求
	 */
	private Boolean validateInput() {
		Boolean flag = true;
		username = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		if (username.equals("")) {
			usernameInput.setError("帐号不能为空！");
			flag = false;
		} else {
			usernameInput.setError(null);
			if (password.equals("")) {
				passwordInput.setError("密码不能为空！");
				flag = false;
			} else {
				passwordInput.setError(null);
			}
		}
		return flag;
	}

	/**
	 * 向服务器进行登录验证
	 */
	private void login() {
		LoginTask loginTask = new LoginTask(this);
		// From API 11, execute() runs tasks one at a time on a shared serial executor. The thread
		// pool lets this one run alongside others.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "", "", "" });
		} else {
			loginTask.execute(new String[] { "", "", "" });
		}
	}

	/**
	 * 登录验证成功后启动交易主界面
	 */
	final void onLoginResult(String result) {
		// A null result shows nothing, and an empty one shows a toast.
		if (result != null) {
			if ("".equals(result)) {
				Toast.makeText(this, "未取得数据", Toast.LENGTH_SHORT).show();
			} else if (result.indexOf("OK") == 0) {
				// 首先保存配置
				prefsEditor = prefs.edit();
				if (passwordFlag) {
					prefsEditor.putString("trading_username", username);
					prefsEditor.putString("trading_password", password);
				}
				if (usernameFlag) {
					prefsEditor.putString("trading_username", username);
				}
				prefsEditor.putBoolean("username_flag", usernameFlag);
				prefsEditor.putBoolean("password_flag", passwordFlag);
				prefsEditor.commit();
				// 跳转到交易子页面
				Intent tmain = new Intent(this, TMainA.class);
				tmain.putExtra("username", username);
				// Drops the first three characters, "OK" plus one separator, so "OK:abc" gives
				// token "abc"; a bare "OK" gives "".
				tmain.putExtra("token", result.substring(Math.min(3, result.length())));
				tmain.putExtra("real_simu_flag", realSimu);
				tmain.putExtra("marketcode", marketCode);
				startActivity(tmain);
				// Finishing removes the login screen, so going back from the trading screen does
				// not return here.
				finish();
			} else if ("Account is OnLine.".equals(result)) {
				Toast.makeText(this, "帐号已登陆，请尝试重新登录", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, new MessageTranslator().translate(result), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 新建帐号注册请求
	 */
	private void register() {
		RegisterTask registerTask = new RegisterTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "", "", "" });
		} else {
			registerTask.execute(new String[] { "", "", "" });
		}
	}

	/**
	 * 处理注册或找回密码的返回结果
	 */
	final void onRecoverResult(String result) {
		if (result != null && !"".equals(result)) {
			try {
				JSONObject data = new JSONObject(result);
				String code = data.getString("code");
				if ("0".equals(code)) {
					Toast.makeText(this, "妥善保存好您的帐号和密码", Toast.LENGTH_SHORT).show();
					// 显示出帐号和密码
					usernameInput.setText(data.getString("trade_user"));
					passwordInput.setText(data.getString("trade_password"));
					rememberUsernameBox.setChecked(true);
					rememberPasswordBox.setChecked(true);
					passwordInput.setError("密码：" + data.getString("trade_password"));
				} else {
					Toast.makeText(this, data.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "未取得数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 发起找回密码的动作
	 */
	private void recoverPassword() {
		RecoverPasswordTask recoverTask = new RecoverPasswordTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			recoverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "", "", "" });
		} else {
			recoverTask.execute(new String[] { "", "", "" });
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rtn = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				rtn = super.onOptionsItemSelected(item);
				break;
		}
		return rtn;
	}
}
