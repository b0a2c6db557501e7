package com.zalterel.payplay.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * View animations of the room screens. Spins and pulses run until stopped; the others end by themselves.
 */
public class AnimationHelper {
    private static ObjectAnimator fastSpin;
    private static final List<ObjectAnimator> slowSpins = new ArrayList<>();
    private static final List<ObjectAnimator> pulses = new ArrayList<>();

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static ObjectAnimator spin(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    private static void stop(ObjectAnimator animator) {
        animator.cancel();
        View view = (View) animator.getTarget();
        if (view != null) {
            view.setRotation(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    /** Pops the view in from nothing to full size, making it visible and opaque. */
    public static void scaleInQuick(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    /** One turn a second, replacing the previous fast spin. */
    public static void startFastSpin(ImageView view) {
        stopFastSpin();
        fastSpin = spin(view, 1000);
    }

    public static void stopFastSpin() {
        if (fastSpin != null) {
            stop(fastSpin);
            fastSpin = null;
        }
    }

    /** One turn in eight seconds; several views can spin slowly at once. */
    public static void startSlowSpin(View view) {
        slowSpins.add(spin(view, 8000));
    }

    public static void stopSlowSpin() {
        for (ObjectAnimator animator : slowSpins) {
            stop(animator);
        }
        slowSpins.clear();
    }

    /** Grows the view by 15 % and back, once a second. */
    public static void startPulse(ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f, 1f));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        pulses.add(animator);
    }

    public static void stopAll() {
        stopFastSpin();
        stopSlowSpin();
        for (ObjectAnimator animator : pulses) {
            stop(animator);
        }
        pulses.clear();
    }

    /** Moves a banner from beyond the right edge across the screen and out on the left, then removes it. */
    public static void slideAcrossAndRemove(View view) {
        int width = DensityUtils.getScreenWidth(view.getContext());
        view.setTranslationX(width);
        view.animate().translationX(0).setDuration(600).withEndAction(() ->
                view.animate().translationX(-width).setStartDelay(3000).setDuration(600)
                        .withEndAction(() -> removeFromParent(view)).start()).start();
    }

    /** Fades the view in and out again, removes it and then runs next. */
    public static void fadeInOutAndRemove(View view, Runnable next) {
        view.setAlpha(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 0f);
        animator.setDuration(1500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromParent(view);
                next.run();
            }
        });
        animator.start();
    }

    /** Moves the view from the left edge of its parent to the right edge over duration ms. */
    public static void slideHorizontally(TextView view, int duration) {
        view.post(() -> {
            View parent = (View) view.getParent();
            float distance = parent == null ? 0 : parent.getWidth() - view.getWidth();
            view.setTranslationX(0);
            view.animate().translationX(distance).setDuration(duration).setInterpolator(new LinearInterpolator()).start();
        });
    }

    /** Flies the view away by (dx, dy) while it fades, then removes it. */
    public static void flyOut(View view, float dx, float dy) {
        view.animate().translationXBy(dx).translationYBy(dy).alpha(0f).setDuration(800)
                .withEndAction(() -> removeFromParent(view)).start();
    }

    /** Flies the view to the offset (x, y) while it shrinks, then removes it. */
    public static void flyTo(View view, int x, int y) {
        view.animate().translationX(x).translationY(y).scaleX(0.1f).scaleY(0.1f).setDuration(800)
                .withEndAction(() -> removeFromParent(view)).start();
    }

    /** Slides a seat off by distance while it rises by lift and fades; seats leave one after another by number. */
    public static void slideOutSeat(View view, float distance, float lift, int seat) {
        view.animate().translationXBy(distance).translationYBy(-lift).alpha(0f).setStartDelay(seat * 50L).setDuration(500)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }

    /** Shakes the text sideways, then hides it. */
    public static void shakeAndHide(TextView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 15f, -15f, 10f, -10f, 5f, -5f, 0f);
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /** Moves the image to (x, y) while it shrinks, then removes it. */
    public static void moveShrinkRemove(ImageView view, float x, float y) {
        view.animate().x(x).y(y).scaleX(0.3f).scaleY(0.3f).setDuration(1000)
                .withEndAction(() -> removeFromParent(view)).start();
    }
}
