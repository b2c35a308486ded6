/*
 * Closes the AccountOpeningView screen: a click on the view carrying this listener calls finish()
 * on that activity.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class AccountOpeningCloseListener implements View.OnClickListener
{
    final AccountOpeningView accountOpeningView;

    AccountOpeningCloseListener( final AccountOpeningView accountOpeningView )
    {
        this.accountOpeningView = accountOpeningView;
    }

    @Override
    public void onClick( final View v )
    {
        accountOpeningView.finish();
    }
}
