/*
 * A click on the view carrying this listener finishes the ActiveXLL_Activity it was built with,
 * which closes that list screen.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class ActiveXCloseListener implements View.OnClickListener
{
    final ActiveXLL_Activity activeXActivity;

    ActiveXCloseListener( final ActiveXLL_Activity activeXActivity )
    {
        this.activeXActivity = activeXActivity;
    }

    @Override
    public void onClick( final View v )
    {
        activeXActivity.finish();
    }
}
