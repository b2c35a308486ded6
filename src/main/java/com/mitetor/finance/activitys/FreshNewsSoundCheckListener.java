/*
 * Toggle handler for FreshNewsFA's sound switch. It first saves the checked state through
 * SettingsPrefs.setRingtoneEnabled, then toasts whether the ringtone or silent mode is now on.
 */
package com.mitetor.finance.activitys;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

class FreshNewsSoundCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FreshNewsFA freshNews;

    FreshNewsSoundCheckListener(FreshNewsFA freshNews) {
        this.freshNews = freshNews;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsPrefs.setRingtoneEnabled(freshNews, isChecked);
        String str = "";
        if (isChecked)
            str = "已打开设置铃声";
        else
            str = "已打开静音";
        Toast.makeText(freshNews, str, Toast.LENGTH_SHORT).show();
    }
}
