package com.zalterel.payplay.view.giftAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Listens to the leave animation of a gift row: when it ends, the row is taken out of the gift layout.
 */
public class GiftAnimationListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation instanceof ObjectAnimator && ((ObjectAnimator) animation).getTarget() instanceof View) {
            View row = (View) ((ObjectAnimator) animation).getTarget();
            if (row.getParent() instanceof ViewGroup) ((ViewGroup) row.getParent()).removeView(row);
        }
    }
}
