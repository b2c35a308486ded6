/*
 * Runs ActiveXLL_Activity steps in response to messages: what 0x02 calls loadActions, 0x03 calls
 * setupAdapter, and 0x04 hides the progress bar. Other codes are ignored. The implicit no-argument
 * Handler constructor binds it to the Looper of the thread that creates it.
 */
package com.mitetor.finance.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ActiveXMessageHandler extends Handler
{
    final ActiveXLL_Activity activeXActivity;

    ActiveXMessageHandler( final ActiveXLL_Activity activeXActivity )
    {
        this.activeXActivity = activeXActivity;
    }

    @Override
    public void handleMessage( final Message msg )
    {
        switch( msg.what )
        {
            case 0x02:
                activeXActivity.loadActions();
                break;

            case 0x03:
                activeXActivity.setupAdapter();
                break;

            case 0x04: // Hide the progress bar
                activeXActivity.progressBar.setVisibility( View.GONE );
                break;

            default:
                break;
        }
    }
}
