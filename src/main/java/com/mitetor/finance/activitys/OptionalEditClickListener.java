/*
 * Handles the edit button of Tab_OptionalA by reading its codes array, then either opening the
 * delete dialog or posting to its handler.
 */
package com.mitetor.finance.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class OptionalEditClickListener implements View.OnClickListener {
	final Tab_OptionalA activity;

	OptionalEditClickListener(final Tab_OptionalA activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (final View view) {
        // With saved codes the delete dialog opens. Otherwise a message with "total" 3 is posted,
        // followed by status 917.
        if (this.activity.codes != null && this.activity.codes.length > 0) {
            this.activity.showDeleteDialog();
        } else {
            final Message newMessage = this.activity.handler.obtainMessage();
            final Bundle data = new Bundle();
            data.putInt("total", 3);
            newMessage.setData(data);
            this.activity.handler.sendMessage(newMessage);
            Tab_OptionalA.sendStatusMessage(this.activity, 917);
        }
	}
}
