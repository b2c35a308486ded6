/*
 * Recalculates on every edit of the amount field; only afterTextChanged acts, once for each
 * change, when the new text is in place.
 */
package com.mitetor.finance.view;

import android.text.Editable;
import android.text.TextWatcher;

class ProgressViewInputWatcher implements TextWatcher {
	final ProgressView owner;

	ProgressViewInputWatcher(ProgressView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.convert();
	}
}
