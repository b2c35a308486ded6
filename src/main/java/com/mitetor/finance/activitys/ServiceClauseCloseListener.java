/*
 * Closes the service-clause screen when its close view is clicked.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class ServiceClauseCloseListener implements View.OnClickListener {
    final ServiceClauseView serviceClauseView;

    ServiceClauseCloseListener(ServiceClauseView serviceClauseView) {
        this.serviceClauseView = serviceClauseView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // finish returns to the previous activity in the back stack.
        this.serviceClauseView.finish();
    }
}
