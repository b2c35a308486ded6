/*
 * Runs on behalf of a TrendFragment: message 900 shows a long error toast, and message 903 can
 * start a download of the fragment's url.
 */
package com.mitetor.finance.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DataLoadHandler extends Handler
{
	final TrendFragment fragment;

	DataLoadHandler(TrendFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 900:
			Toast.makeText(fragment.getActivity(), "数据加载失败，请检查网络连接", Toast.LENGTH_LONG).show();
			break;
		case 903:
			// Setting scrolling afterwards blocks repeats until a touch-down clears it, and
			// autoRefresh is cleared either way, so one 903 starts at most one download.
			if ((fragment.autoRefresh) && (!fragment.scrolling))
			{
				fragment.startDownload(fragment.url);
				fragment.scrolling = true;
			}
			fragment.autoRefresh = false;
			break;
		}
	}
}
