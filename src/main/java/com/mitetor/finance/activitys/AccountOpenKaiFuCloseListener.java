/*
 * Closes the AccountOpenKaiFu screen: a click on the view this listener is set on calls finish()
 * on that activity.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class AccountOpenKaiFuCloseListener implements View.OnClickListener
{
    final AccountOpenKaiFu accountOpenKaiFu;

    AccountOpenKaiFuCloseListener( final AccountOpenKaiFu accountOpenKaiFu )
    {
        this.accountOpenKaiFu = accountOpenKaiFu;
    }

    @Override
    public void onClick( final View v )
    {
        accountOpenKaiFu.finish();
    }
}
