/*
 * When the back animation ends, closes PushNewsFA without its own animation and then turns off the
 * window transition.
 */
package com.mitetor.finance.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PushNewsBackAnimListener extends AnimatorListenerAdapter {
    final PushNewsFA pushNewsActivity;

    PushNewsBackAnimListener(PushNewsFA pushNewsA) {
        this.pushNewsActivity = pushNewsA;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.pushNewsActivity.backWithoutAnimation();
        // 0 for both resources means no enter or exit animation; it follows backWithoutAnimation
        // so that it applies to that close.
        this.pushNewsActivity.overridePendingTransition(0, 0);
    }
}
