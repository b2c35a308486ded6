/*
 * Click listener that closes the FunctionIntroductionView screen by calling finish.
 */
package com.mitetor.finance.activitys;

import android.view.View;

class FunctionIntroductionCloseListener implements View.OnClickListener {

    final FunctionIntroductionView introView;

    FunctionIntroductionCloseListener(FunctionIntroductionView introView) {
        this.introView = introView;
    }

    @Override
    public void onClick(View view) {
        introView.finish();
    }
}
