/*
 * Runs the settings screen for notifications. Each switch is set from the stored value in
 * SettingsPrefs, and only then is its own listener class attached. The ringtone button opens the
 * system notification-sound picker. The chosen URI and its title are saved in SettingsPrefs and
 * the title is shown in the label. If do-not-disturb is on when the screen opens between 22:00 and
 * 07:59, a toast reminds the user.
 */
package com.mitetor.finance.account.ui;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.m1010.ui.MultipleChoiceA;
import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

/**
 * 设置 
 */
public class MXXXXSettingA extends ActionBarActivity {

    private SwitchCompat notifySwitch;
	SwitchCompat soundSwitch;
    private SwitchCompat vibrateSwitch;
    SwitchCompat previewSwitch, lockScreenSwitch, shakeSwitch;
    private SwitchCompat doNotDisturbSwitch;
    private TextView ringtoneText;
    /**
     * Created when the field is initialised and given this activity.
     */
    Handler handler = new SettingsHandler(this);


    @Override
    protected void onStart() {
        super.onStart();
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
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_register, menu);
        // 根据XML文件定义Option Menu
        return true;
    }


    // 处理Option Menu上的点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        // Only the home (up) item is handled here. Every other item goes to the superclass.
        switch (item.getItemId()) {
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
		setContentView(R.layout.a_mxxxx_setting);
		// Set Support ActionBar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        notifySwitch = (SwitchCompat) findViewById(R.id.switch_notify);
        soundSwitch = (SwitchCompat) findViewById(R.id.switch_sound);
        vibrateSwitch = (SwitchCompat) findViewById(R.id.switch_vibrate);
        previewSwitch = (SwitchCompat) findViewById(R.id.switch_preview);
        lockScreenSwitch = (SwitchCompat) findViewById(R.id.switch_lock_screen);
        shakeSwitch = (SwitchCompat) findViewById(R.id.switch_shake);
        doNotDisturbSwitch = (SwitchCompat) findViewById(R.id.switch_do_not_disturb);
        ringtoneText = (TextView) findViewById(R.id.tv_ringtone);
        // Shows the ringtone name that was saved the last time a sound was picked.
        ringtoneText.setText(SettingsPrefs.getRingtoneName(this));

        // Initial states are set before any listener is attached, so these setChecked calls do not
        // reach the listeners.
        if (SettingsPrefs.isNotifyEnabled(this)) {
            notifySwitch.setChecked(true);
        } else {
            notifySwitch.setChecked(false);
        }

        if (SettingsPrefs.isSoundEnabled(this)) {
            soundSwitch.setChecked(true);
        } else {
            soundSwitch.setChecked(false);
        }

        if (SettingsPrefs.isVibrateEnabled(this)) {
            vibrateSwitch.setChecked(true);
        } else {
            vibrateSwitch.setChecked(false);
        }

        if (SettingsPrefs.isPreviewEnabled(this)) {
            previewSwitch.setChecked(true);
        } else {
            previewSwitch.setChecked(false);
        }

        if (SettingsPrefs.isLockScreenEnabled(this)) {
            lockScreenSwitch.setChecked(true);
        } else {
            lockScreenSwitch.setChecked(false);
        }

        if (SettingsPrefs.isShakeEnabled(this)) {
            shakeSwitch.setChecked(true);
        } else {
            shakeSwitch.setChecked(false);
        }

        if (SettingsPrefs.isDoNotDisturbEnabled(this)) {
            doNotDisturbSwitch.setChecked(true);
        } else {
            doNotDisturbSwitch.setChecked(false);
        }

        // Attached only after the initial states are set, so only the user's later toggles reach
        // these listeners.
        notifySwitch.setOnCheckedChangeListener(new NotifySwitchListener(this));
        soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
        vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchListener(this));
        previewSwitch.setOnCheckedChangeListener(new PreviewSwitchListener(this));
        lockScreenSwitch.setOnCheckedChangeListener(new LockScreenSwitchListener(this));
        shakeSwitch.setOnCheckedChangeListener(new ShakeSwitchListener(this));
        doNotDisturbSwitch.setOnCheckedChangeListener(new DoNotDisturbSwitchListener(this));

        if (SettingsPrefs.isDoNotDisturbEnabled(getApplicationContext())) {
            Time time = new Time();
            time.setToNow(); // 取得系统时间。
            int hour = time.hour; // 24小时制
            // The hour is in 24-hour form. For example, hours 22, 23 and 0 to 7 show the toast,
            // while 8 and 21 do not.
            if(hour > 21 || hour < 8) {
                Toast.makeText(this, "免打扰已开启", Toast.LENGTH_SHORT).show();
            }
        }
	}

    public void onClick(View v) {
        switch (v.getId()) {
            // Opens MultipleChoiceA.
            case R.id.tv_phone_number:
                startActivity(new Intent(this, MultipleChoiceA.class));
                break;
            case R.id.btn_ringtone://铃声设置
                // Lists notification sounds only and hides the Silent entry.
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER); //Ringtone Dialog
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "选择快讯铃声");
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false); //False hides the 'Silent' item in the Ringtone Dialog
                // onActivityResult matches this request code before it reads the picked URI.
                startActivityForResult(intent, 0x7b);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //在铃声设置界面点击“确定”后执行，未选择铃声时uri为空
        if(resultCode==RESULT_OK && requestCode == 0x7b){
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI); //获取设置界面选择的铃声
            // A null URI means nothing was chosen, so the stored values and the label stay as they
            // were.
            if (uri != null) {
                SettingsPrefs.setRingtoneUri(this, uri.toString());
                // The URI is saved first. Then the title is looked up from it, shown, and saved as
                // the ringtone name.
                Ringtone rt = RingtoneManager.getRingtone(this, uri);//创建Ringtone对象，之后将铃声名称存入配置
                String ringtoneName = rt.getTitle(this);
                ringtoneText.setText(ringtoneName);
                SettingsPrefs.setRingtoneName(this, ringtoneName);
            }
        }

    }
}
