/*
 * Validates the change-password dialog when confirm is pressed. The first field must match the
 * password kept in the owner's preferences, and the second field must not be empty. Only when both
 * hold is the second field's text passed to the owner's updatePassword.
 */
package com.mitetor.finance.account.ui;

import android.view.View;
import android.widget.EditText;

class ConfirmPasswordListener implements View.OnClickListener {

	private final MXXXXUserA owner;
	private final EditText passwordField;
	private final EditText confirmField;

	public ConfirmPasswordListener(MXXXXUserA activity,
			EditText passwordField, EditText confirmField) {
		this.owner = activity;
		this.passwordField = passwordField;
		this.confirmField = confirmField;
	}

	@Override
	public void onClick(View v) {
		if (passwordField.getText().toString() == null
				|| "".equals(passwordField.getText().toString())) {
			passwordField.setError("不能为空");
		} else {
			// Clears an earlier empty-field error before the next check runs.
			passwordField.setError(null);
			// Compares against the stored "password" preference, which the owner's
			// onPasswordResult updates after a successful change.
			if (owner.prefs.getString("password", "").equals(
					passwordField.getText().toString())) {
				if (confirmField.getText().toString() == null
						|| "".equals(confirmField.getText().toString())) {
					confirmField.setError("不能为空");
				} else {
					// The dialog stays open here; onPasswordResult dismisses it only when the
					// server reports success.
					owner.updatePassword(confirmField.getText().toString());
				}
			} else {
				passwordField.setError("与原密码不符");
			}
		}
	}

}
