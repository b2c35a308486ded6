/*
 * Applies updates posted for a FreshNewsf on the main thread. Messages 894 and 895 set footer
 * labels, 899 ends the refresh with a toast, 931 and 932 change read state, and 928 refreshes the
 * adapter and may show a notification.
 */
package com.mitetor.finance.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mitetor.finance.mxxxx.prefs.SettingsPrefs;

class NewsMessageHandler extends Handler
{
	final FreshNewsf fragment;

	NewsMessageHandler(FreshNewsf fragment)
	{
		this.fragment = fragment;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 928:
			if (SettingsPrefs.isNotifyEnabled(fragment.getActivity())) {
				// The notification id is maxItems, so a later notify with the same value replaces
				// this notification.
				fragment.notificationManager.notify(fragment.maxItems, fragment.notification);
			}
			fragment.refreshAdapter();
			break;
		case 894:
			fragment.footerText.setText("加载中...");
			break;
		case 895:
			fragment.footerText.setText("更多...");
			break;
		case 899:
			fragment.refreshLayout.setRefreshing(false);
			this.fragment.loadingBar.setVisibility(View.GONE);
			Toast.makeText(fragment.getActivity(), "(｡•ˇ‸ˇ•｡) 您的网络比较差,无法直播实时资讯", Toast.LENGTH_LONG).show();
			break;
		case 931:
			fragment.markRead((String) msg.obj);
			break;
		case 932:
			fragment.refreshReadState();
		}
	}
}
