/*
 * Click listener that closes the ETFView screen by calling finish.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class ETFCloseListener implements View.OnClickListener {

    final ETFView etfView;

    ETFCloseListener(ETFView etfView) {
        this.etfView = etfView;
    }

    @Override
    public void onClick(View view) {
        etfView.finish();
    }
}
