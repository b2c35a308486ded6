/*
 * Runs a one-to-one chat screen. It reads both parties and their avatars from the launching
 * intent, shows messages through ChatMessageAdapter, and loads them with background tasks that
 * write into the shared chats list and lastChatId. The first load replaces the list,
 * fetchMoreChats appends to it, and pull-to-refresh prepends older history keyed by the first
 * message's id. A ChatPollTask is scheduled every five seconds while the screen is resumed. Sends
 * go through a text task or an image task chosen by messageType, and a record/stop/play trio
 * drives MediaRecorder and MediaPlayer over one temporary 3GP file.
 */
package com.mitetor.finance.m3002.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.m3002.model.ChatMessage;
import com.mitetor.finance.social.tools.UiHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ChatActivity extends ActionBarActivity implements OnCompletionListener, SwipeRefreshLayout.OnRefreshListener, OnClickListener{
	
	/**
	 * Evaluated once when the class loads, so the cache budget stays fixed for the process.
	 */
	private static final int MAX_MEMORY = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * One fifth of the heap limit in KiB, as BitmapCache counts, e.g. 65536 / 5 = 13107 for 64 MiB.
     */
    private static final int CACHE_SIZE = MAX_MEMORY / 5;
	/**
	 * Static, so one cache is shared by every ChatActivity instance and is also read by
	 * ZoomImageActivity.
	 */
	public static LruCache<String, Bitmap> bitmapCache = new BitmapCache(CACHE_SIZE);
	
	LayoutInflater inflater;
	ListView chatList;
	TextView headerText;
	SwipeRefreshLayout refreshLayout;
	ChatMessageAdapter adapter;
	/**
	 * Shared with the fetch tasks and ChatItemClickListener. FetchChatsTask replaces it,
	 * FetchMoreChatsTask appends to it and FetchHistoryTask prepends to it. It stays null until a
	 * non-empty result arrives.
	 */
	ArrayList<ChatMessage> chats;
	UiHelper chatHelper;
	
	String userId;
	String adviserId;
	ProgressBar progressBar;
	ImageButton actionButton;
	/**
	 * Selects what the confirm button sends: "1" is text (set as the default in onCreate) and "2"
	 * is an image from the picker. "3" is set by the voice button, but the confirm branch has no
	 * case for it.
	 */
	String messageType;
	private String content;
	private EditText inputEdit;
	/**
	 * Id of the newest loaded message, starting at "0". FetchChatsTask and FetchMoreChatsTask move
	 * it to the last id of each non-empty result.
	 */
	String lastChatId;
	String chatUserId;
    private Timer timer;
    /**
     * Replaced on every resume, because java.util.Timer refuses to schedule a cancelled TimerTask
     * again.
     */
    private TimerTask refreshTask;
    private String chatUserName;
    private String type;
    private String token;
    private String avatarOriginal;
    private String avatarOriginal2;
    String avatarSmall;
    String avatarSmall2;
    boolean firstLoad;
    ProgressDialog progressDialog;
	
	Button recordButton;
	Button stopButton;
	Button playButton;
	
	
	TextView statusText;

	MediaRecorder mediaRecorder;
	MediaPlayer mediaPlayer;

	File recordFile;
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Polling starts at once and repeats every 5000 ms on the Timer created in onCreate, which
		// already exists because onCreate runs before onResume.
		refreshTask = new ChatPollTask(this);
		timer.schedule(refreshTask, 0, 5000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling only the task stops polling while paused; the Timer thread stays alive for
		// the next resume.
		refreshTask.cancel();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean retval = true;
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate closes this screen.
		case android.R.id.home:
			finish();
			break;
		default:
			retval = super.onOptionsItemSelected(item);
			break;
		}
		return retval;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		chatHelper = new UiHelper();
		firstLoad = true;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lastChatId = "0";
		userId = getIntent().getStringExtra("user_id");
		adviserId = getIntent().getStringExtra("adviser_id");
		chatUserName = getIntent().getStringExtra("name");
		chatUserId = getIntent().getStringExtra("chat_user_id");
		type = getIntent().getStringExtra("type");
		token = getIntent().getStringExtra("token");
		avatarSmall = getIntent().getStringExtra("avatar_small");
		avatarOriginal = getIntent().getStringExtra("avatar_original");
		avatarSmall2 = getIntent().getStringExtra("avatar_small_2");
		avatarOriginal2 = getIntent().getStringExtra("avatar_original_2");
		// The title shows chatUserId with one prefix when type is "1" and another prefix for any
		// other or missing type.
		getSupportActionBar().setTitle("1".equals(type)?"顾问-"+chatUserId:"用户-"+chatUserId);
		messageType = "1";
		
		
		
		inputEdit = (EditText) findViewById(R.id.chat_input);
		progressBar = (ProgressBar) findViewById(R.id.chat_progress_bar);
		actionButton = (ImageButton) findViewById(R.id.chat_confirm);
		headerText = (TextView) findViewById(R.id.chat_header);
		timer = new Timer();

		progressDialog = new ProgressDialog(this);
		
		initRefresh();
		initList();
		initButtons();
		
		// When type is "1" and adviserId is "0", a ChatInfoTask runs with the token instead of a
		// chat load. Otherwise the first page is fetched from lastChatId "0".
		if("1".equals(type)&&"0".equals(adviserId)){
			fetchUser(token, userId);
		}else{
			fetchChats(userId, adviserId, lastChatId);
		}
	}
	
	private void initButtons(){
		statusText=(TextView)findViewById(R.id.chat_record_status_text);
		statusText.setText("Ready");

		stopButton=(Button)findViewById(R.id.chat_stop_button);
		recordButton=(Button)findViewById(R.id.chat_record_button);
		playButton=(Button)findViewById(R.id.chat_paly_button);

		recordButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		playButton.setOnClickListener(this);

		// Starting state: only recording is possible until a recording has been stopped and
		// prepared for playback.
		recordButton.setEnabled(true);
		stopButton.setEnabled(false);
		playButton.setEnabled(false);
	}
	
	private void initRefresh() {
		refreshLayout=(SwipeRefreshLayout)findViewById(R.id.list_refresh);
		refreshLayout.setOnRefreshListener(this);
		// Four colours for the refresh spinner, alternating primary and primary dark.
		refreshLayout.setColorScheme(R.color.primary_color, R.color.primary_dark_color, R.color.primary_color, R.color.primary_dark_color);

	}
	
	private void initList() {
		chatList=(ListView)findViewById(R.id.chats_list);
		adapter = new ChatMessageAdapter(this);
		chatList.setAdapter(adapter);
        chatList.setOnItemClickListener(new ChatItemClickListener(this));
	}
	
	/**
	 * From Honeycomb on, execute() runs AsyncTasks one after another, so the thread-pool executor
	 * lets these fetch and send tasks overlap.
	 */
	@SuppressLint("NewApi")
	void fetchChats(String userId,String adviserId,String lastChatId) {
		FetchChatsTask chatsTask = new FetchChatsTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			chatsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					userId, adviserId, lastChatId);
		} else {
			chatsTask.execute(userId, adviserId, lastChatId);
		}
	}
	
	/**
	 * Sends the same chatShow request as fetchChats, but FetchMoreChatsTask appends the result
	 * instead of replacing the list.
	 */
	@SuppressLint("NewApi")
	final void fetchMoreChats(String userId,String adviserId,String lastChatId) {
		FetchMoreChatsTask moreChatsTask = new FetchMoreChatsTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			moreChatsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					userId, adviserId, lastChatId);
		} else {
			moreChatsTask.execute(userId, adviserId, lastChatId);
		}
	}
	
	@SuppressLint("NewApi")
	private void fetchHistory(String userId,String adviserId, String lastChatId) {
		FetchHistoryTask historyTask = new FetchHistoryTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			historyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					userId, adviserId, lastChatId );
		} else {
			historyTask.execute(userId, adviserId, lastChatId );
		}
	}
	
	@SuppressLint("NewApi")
	private void sendTextMessage(){
		// Text goes through SendTextMessageTask, images through SendImageMessageTask. Both take
		// userId, adviserId, messageType and content, in that order.
		SendTextMessageTask textTask = new SendTextMessageTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			textTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					userId, adviserId, messageType, content);
		} else {
			textTask.execute(userId, adviserId, messageType, content);
		}
	}
	
	@SuppressLint("NewApi")
	private void sendImageMessage(){
		SendImageMessageTask sendTask = new SendImageMessageTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			sendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					userId, adviserId, messageType, content);
		} else {
			sendTask.execute(userId, adviserId, messageType, content);
		}
	}
	
	@SuppressLint("NewApi")
	private void fetchUser(String token,String userId) {
		ChatInfoTask infoTask = new ChatInfoTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			infoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					token, userId);
		} else {
			infoTask.execute(token, userId);
		}
	}

	@Override
	public void onRefresh() {
		// History is keyed by the first message's id. With nothing loaded there is no key, so the
		// spinner is stopped here, since no task would stop it.
		if (chats != null && chats.size() > 0) {
			fetchHistory(userId, adviserId, chats.get(0).getId());
		}else{
			refreshLayout.setRefreshing(false);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.chat_confirm:

			if("1".equals(messageType)){
				// The text is copied into content and passed to the task before the input is
				// cleared, so clearing does not change what is sent. Only an exactly empty string
				// is refused; whitespace is sent.
				content = inputEdit.getText().toString();
				if("".equals(content)){
					Toast.makeText(this, "写点什么吧...", Toast.LENGTH_SHORT).show();
				}else{
					sendTextMessage();
					inputEdit.getText().clear();
				}
			}else if("2".equals(messageType)){
				// Sends the file path that onActivityResult stored in content.
				sendImageMessage();
			}

			
			break;
		case R.id.chat_image_button:
			// Switched to "2" before the picker opens; onActivityResult sets it back to "1" if the
			// pick is cancelled. The picker uses request code 0, which onActivityResult checks.
			messageType ="2";
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_PICK这个Action */
			intent.setAction(Intent.ACTION_PICK);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, 0);
			break;
		case R.id.chat_voice_button:
			// Falls through to the default break.
			messageType = "3";
		default:
			break;
		}
		// Record, stop and play are matched by reference after the switch, because their ids fall
		// to its default case.
		if(view==stopButton){
			// The released recorder cannot be reused, so each recording builds a new
			// MediaRecorder.
			mediaRecorder.stop();
			mediaRecorder.release();
			
			mediaPlayer=new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
			
			try {
				// prepare() runs synchronously, leaving the player ready when the play button is
				// enabled.
				mediaPlayer.setDataSource(recordFile.getAbsolutePath());
				mediaPlayer.prepare();
				statusText.setText("Ready to play");
				playButton.setEnabled(true);
				stopButton.setEnabled(false);
				recordButton.setEnabled(true);
			} catch (Exception e) {
				// Nothing to play: only a new recording can follow, and the released recorder
				// must not be stopped again.
				stopButton.setEnabled(false);
				recordButton.setEnabled(true);
			}
		}
		else if(view==recordButton){
			// MediaRecorder needs the source, then the output format, then the encoder in this
			// order, and all three before setOutputFile and prepare().
			mediaRecorder=new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// If the folder cannot be created, createTempFile throws below and the recorder is
			// released.
			File dir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/recordFiles/");
			dir.mkdirs();
			try {
				// createTempFile inserts a unique number between the prefix and the suffix, so
				// each recording goes to a new file.
				recordFile=File.createTempFile("record01", ".3gp", dir);
			} catch (IOException e) {
				// The buttons keep their previous states, with record still enabled, so recording
				// can be retried.
				mediaRecorder.release();
				return;
			}
			
			mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
			try {
				mediaRecorder.prepare();
			} catch (Exception e) {
				mediaRecorder.release();
				return;
			}
			// The buttons switch to stop-only only after start succeeds.
			mediaRecorder.start();
			statusText.setText("Recording...");
			playButton.setEnabled(false);
			stopButton.setEnabled(true);
			recordButton.setEnabled(false);
		}
		else if(view==playButton){
			// Uses the player prepared in the stop branch; play is enabled only after that prepare
			// succeeded. All three buttons stay disabled until onCompletion.
			mediaPlayer.start();
			statusText.setText("Playing Record ...");
			playButton.setEnabled(false);
			stopButton.setEnabled(false);
			recordButton.setEnabled(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK && requestCode == 0) { 
		  /* 映像的URI */
			content = data.getData().toString();
			// The picked URI is resolved to a file path through the DATA column, replacing the URI
			// string that content held a moment before.
			Cursor cursor = this.managedQuery(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			content = cursor.getString(column_index);
		} else if (requestCode == 0) {
			// Picking was cancelled, so the next send is text again.
			messageType = "1";
		}

		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// A completed MediaPlayer can be started again from the beginning, so play is re-enabled
		// without a new prepare.
		playButton.setEnabled(true);
		stopButton.setEnabled(false);
		recordButton.setEnabled(true);
		statusText.setText("Play End");
	}

	

	
}
