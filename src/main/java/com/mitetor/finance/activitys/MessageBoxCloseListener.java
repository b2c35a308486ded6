/*
 * Click listener that finishes the message box activity, closing it from whichever view it is
 * attached to.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class MessageBoxCloseListener implements View.OnClickListener {
	final MessageBoxFA messageBoxActivity;
	
	MessageBoxCloseListener(MessageBoxFA messageBoxActivity) {
		this.messageBoxActivity = messageBoxActivity;
	}

	@Override
    public void onClick(View v) {
		messageBoxActivity.finish();
    }

}
