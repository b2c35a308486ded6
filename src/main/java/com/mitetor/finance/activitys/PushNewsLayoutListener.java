/*
 * A one-shot pre-draw hook that starts the PushNewsFA entry animation once contentFrame has been
 * laid out.
 */
package com.mitetor.finance.activitys;

import android.view.ViewTreeObserver;

class PushNewsLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final PushNewsFA pushNewsActivity;

    PushNewsLayoutListener(PushNewsFA pushNewsA) {
        this.pushNewsActivity = pushNewsA;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        // Removes itself first so that animateIn runs only on the first frame. Returning true lets
        // that frame draw.
        this.pushNewsActivity.contentFrame.getViewTreeObserver().removeOnPreDrawListener(this);
        this.pushNewsActivity.animateIn();
        return true;
    }
}
