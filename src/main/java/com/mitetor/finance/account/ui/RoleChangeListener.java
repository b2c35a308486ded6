/*
 * Sets the login screen's ready flag from the selected role: true for the trader button and false
 * for the demo-user button. Any other id leaves ready unchanged.
 */
package com.mitetor.finance.account.ui;

import android.widget.RadioGroup;
import com.mitetor.finance.R;

class RoleChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	private final MXXXXLoginA owner;
	
	public RoleChangeListener(MXXXXLoginA activity) {
		this.owner = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
        case R.id.choose_trader:
            owner.ready = true;
            break;
        case R.id.choose_demo_user:
            owner.ready = false;
            break;
		}		
	}
	
}
