package com.mitetor.finance.account.ui;

import android.widget.RadioGroup;
import com.mitetor.finance.R;

class RoleChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	private final MXXXXLoginA owner;
	
	public RoleChangeListener(MXXXXLoginA activity) {
		this.owner = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		switch (arg1) {
        case R.id.choose_trader:
            owner.ready = true;
            break;
        case R.id.choose_demo_user:
            owner.ready = false;
            break;
		}		
	}
	
}
