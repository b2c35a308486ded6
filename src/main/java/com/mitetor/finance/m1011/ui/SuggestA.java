/*
 * Collects a feedback text of up to 500 characters and posts it to a feedback server together with
 * a user id, device details, a timestamp and a key. A tap on submit fills the fields from login
 * preferences and the clock, then, if the text is not empty, starts a SubmitTask. On a worker
 * thread the task calls submitFeedback, which builds a form POST, reads a JSON reply and sets msg.
 * Success is posted to a FeedbackHandler to clear the input. Any other reply code shows the server
 * message and closes the screen. When the task finishes, it shows msg as a toast.
 */
package com.mitetor.finance.m1011.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.m3002.ui.ChatActivity;
import com.mitetor.finance.util.ActivityHelper;
import com.mitetor.finance.util.CryptoUtil;
import com.mitetor.finance.util.NewsUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class SuggestA extends ActionBarActivity {

    private String       userId;
    private String       deviceType;
    private String       deviceInfo;
    private String       time;
    private String       key;
    private String       content;
    private String       code;
    /**
     * Read by SubmitTask after submitFeedback returns, so it must be set before that method ends.
     */
    String               msg;
    private SharedPreferences        prefs;
    /**
     * Created while the activity is built, so the Handler is tied to that thread's looper and the
     * input is cleared there, not on the worker.
     */
    private final Handler            handler  = new FeedbackHandler(this);
    /**
     * Package-visible so that FeedbackHandler can clear it.
     */
    EditText              contentInput;
    /**
     * Device fields are read once when the activity is created and sent as JSON in deviceinfo.
     */
    private String brand       = android.os.Build.BRAND;
    private String device      = android.os.Build.DEVICE;
    private String manufacturer= android.os.Build.MANUFACTURER;
    private String model       = android.os.Build.MODEL;
    private String product     = android.os.Build.PRODUCT;
    private String sdkVersion  = android.os.Build.VERSION.SDK;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }
    
	@Override
    public void onResume() {
        super.onResume();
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
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.m1011_suggest_a);
	    
		Toolbar toolbar = (Toolbar) findViewById(R.id.m1011_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ActivityHelper.init(this);
	    this.contentInput    = (EditText) findViewById(R.id.problem_describe_input);
        InputFilter[] filters = new InputFilter[1];
        // Caps the text at 500 characters; longer typing or pasting is cut off by the filter.
        filters[0] = new InputFilter.LengthFilter(500);
        contentInput.setFilters(filters);
	}
	
    /**
     * 是否登录
     */
    private boolean isLoggedIn() {
        // Also assigns prefs, which onClick then reads for user_id, so this call must come first.
        prefs             = getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
        String userName   = prefs.getString("username"     ,"");
        String password   = prefs.getString("password"     ,"");
        // Counts as logged in only when both the stored user name and password are non-empty.
        if(!"".equals(userName) && !"".equals(password)){
            return true;
        }
        return false;
    }

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.setting_feedback_submit_layout:
            if(isLoggedIn()){
                Intent intent  = new Intent(this, ChatActivity.class);
                // The id goes through the intent and is read straight back, so userId is the
                // stored user_id, or the empty string if it is absent.
                intent.putExtra("user_id",prefs.getString("user_id",""));
                userId = intent.getStringExtra("user_id");  
            }else{
                // "-1" marks a submission from a user who is not logged in.
                userId     = "-1";
            }
            deviceType = "1";
            // The timestamp and the key are computed together, so the key matches the time sent
            // with it.
            time       = NewsUtils.currentUnixTime(this);
            // The key is the digest of the last six characters of time joined with a fixed suffix.
            key        = CryptoUtil.digest(NewsUtils.lastSix(time)+"YOUR_FEEDBACK_SALT");
            content    = contentInput.getText().toString();
            try {
            	// Empty text only shows a prompt asking for some content; no task is started and
            	// no request is sent.
            	if(content.equals("")){
            		Toast.makeText(getApplicationContext(), "先输入点内容吧~\n", Toast.LENGTH_SHORT).show();
            	}else{
					startSubmitTask(); 
            	}
            } catch (Exception e) {
            	// ignored
            }
			break;

		default:
			break;
		}
	}
    
    /**
     * 提交用户信息到服务器
     */
   public void submitFeedback() {
        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://data.site-one.example/society/feedback/feedback.php");
        // Both the connection and the socket read time out after 30000 ms, that is, 30 seconds.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
        try {
            JSONObject json = new JSONObject();
            json.put("BRAND"      , brand);
            json.put("DEVICE"     , device);
            json.put("MANUFACTURER",manufacturer);
            json.put("MODEL"      , model);
            json.put("PRODUCT"    , product);
            json.put("SDK"        , sdkVersion);
            json.put("APPVERSION" , "V1.0.2");
            deviceInfo = json.toString();
            // Capacity 2 is only a starting size; the list grows to hold all six fields.
            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            params.add(new BasicNameValuePair("user_id"     , userId));
            params.add(new BasicNameValuePair("devicetype"  , deviceType));
            params.add(new BasicNameValuePair("deviceinfo"  , deviceInfo));
            params.add(new BasicNameValuePair("time"        , time));
            params.add(new BasicNameValuePair("key"         , key));
            params.add(new BasicNameValuePair("content"     , content));
            
            httpPost.addHeader("Context-Type","text/html");
            httpPost.addHeader("charset", "UTF-8");
            // The fields are sent URL-encoded in UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(params,"utf-8"));
        } catch (Exception e) {
            // An exception while building the request is only logged, and execution still goes on
            // to send it.
            e.printStackTrace();
        }
        // shown when no answer of the server replaces it
        msg = "网络异常";
        try {
            HttpResponse response = client.execute(httpPost);
            // Only a 200 reply is read; other statuses leave msg at its default.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder builder   = new StringBuilder();
                BufferedReader reader   = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line             = reader.readLine();
                while (line != null) {
                    builder.append(line);
                    line = reader.readLine();
                }
                response.getEntity().getContentLength();
                JSONObject jsonObj = new JSONObject(builder.toString());
                
                // getString throws if a key is missing; the outer catch then logs it and leaves
                // msg at the default.
                code = jsonObj.getString("code");
                msg  = jsonObj.getString("msg");

                // Code "0" means success: the handler clears the input, and the screen stays open.
                if (code.equals("0")) {
                	handler.sendEmptyMessage(1929);
                } else {
                	if(msg!=null){
                		// runs on a worker thread, so the toast is posted to the UI thread
                		final String message = msg;
                		runOnUiThread(new Runnable() {
                			@Override
                			public void run() {
                				Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                			}
                		});
                	}
					// Any non-zero code closes the feedback screen after the server message is
					// posted.
					finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSubmitTask() {
        SubmitTask task = new SubmitTask(this);

        // From Honeycomb on, the thread pool lets this task run in parallel with other AsyncTasks;
        // older versions use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The three empty strings are never read, since submit ignores its parameters.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            task.execute("", "", "");
        }

    }

}
