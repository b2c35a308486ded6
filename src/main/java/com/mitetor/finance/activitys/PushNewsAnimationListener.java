/*
 * Listens for the end of an animator on a PushNewsFA. Its end callback takes no action, so
 * attaching it changes nothing about the animation's outcome.
 */
package com.mitetor.finance.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PushNewsAnimationListener extends AnimatorListenerAdapter {
    final PushNewsFA pushNewsActivity;

    PushNewsAnimationListener(PushNewsFA pushNewsA) {
        this.pushNewsActivity = pushNewsA;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
    }
}
