/*
 * Clears SuggestA's feedback input when submitFeedback sends message code 1929 after a successful
 * submission.
 */
package com.mitetor.finance.m1011.ui;

import android.os.Handler;
import android.os.Message;

class FeedbackHandler extends Handler {

	final SuggestA activity;

	FeedbackHandler(SuggestA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1929) {
			activity.contentInput.setText("");
		}
	}
}
