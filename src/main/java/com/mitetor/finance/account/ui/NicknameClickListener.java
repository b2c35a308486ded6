/*
 * Validates the change-nickname dialog on confirm. It reads the nickname field from the dialog's
 * view, shows an error when it is empty, and otherwise clears the error and calls the owner's
 * updateNickname.
 */
package com.mitetor.finance.account.ui;

import android.view.View;
import android.widget.EditText;
import com.mitetor.finance.R;

class NicknameClickListener implements View.OnClickListener {

	private final View view;
	private final MXXXXUserA owner;

	public NicknameClickListener(MXXXXUserA activity, View view) {
		this.owner = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The field is looked up on every click from the inflated dialog view passed in at
		// construction.
		EditText editText = (EditText) view.findViewById(R.id.edit_nickname);
		if (editText.getText().toString() == null
				|| "".equals(editText.getText().toString())) {
			editText.setError("不能为空");
		} else {
			editText.setError(null);
			// The dialog is left open; onNicknameResult dismisses it on success.
			owner.updateNickname(editText.getText().toString());
		}
	}

}
