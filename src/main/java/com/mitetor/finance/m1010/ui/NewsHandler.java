/*
 * Runs UI work for M1010_NewsA on the thread that created the handler: 936 sets the title text,
 * 937 calls showAd for a column, and 3 opens an article detail and finishes the activity.
 */
package com.mitetor.finance.m1010.ui;

import android.os.Handler;
import android.os.Message;

class NewsHandler extends Handler {
	final M1010_NewsA activity;
	
	 NewsHandler(M1010_NewsA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 936: {
			activity.titleView.setText((String) msg.obj);

			break;
		}
		
		case 937: {
			String col = (String) msg.obj;
			activity.showAd(col);
			
			break;
		}

		case 3: {
		
			String id = (String) msg.obj;
			activity.openNewsDetail(id , activity.newsId , activity.newsTitle , "");
			activity.finish();

			break;
		}

		default:
			break;
		}

	}


}
