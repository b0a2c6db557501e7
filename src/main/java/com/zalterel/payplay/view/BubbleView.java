/*
 * Drives the bubbles with one self-reposting Runnable. startFloating sets the area and count and
 * runs it. Each run adds one animated ImageView child and posts itself again until remaining
 * reaches zero. Each child removes itself when its animation ends. reset and detaching from the
 * window clear the count and the pending post, so only bubbles already in flight keep moving.
 */
package com.zalterel.payplay.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Bubbles that rise from the bottom of the view, drift sideways and fade out. startFloating(width,
 * height, count) releases count bubbles, one every 300 ms, each a random picture of the drawable list,
 * inside width x height (the view's own size when 0). reset() stops releasing.
 */
public class BubbleView extends FrameLayout {
    private static final long INTERVAL = 300;
    private final Random random = new Random();
    private final List<Drawable> drawables = new ArrayList<>();
    /**
     * An areaWidth or areaHeight of 0 means the view's size at the moment each bubble is added;
     * remaining counts bubbles still to release.
     */
    private int areaWidth, areaHeight, remaining;

    private final Runnable release = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) return;
            remaining--;
            addBubble();
            postDelayed(this, INTERVAL);
        }
    };

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableList(List<Drawable> list) {
        drawables.clear();
        drawables.addAll(list);
    }

    public void startFloating(int width, int height, int count) {
        // Cancels any earlier chain first, so a second call does not run two release chains at
        // once.
        reset();
        areaWidth = width;
        areaHeight = height;
        remaining = count;
        release.run();
    }

    public void reset() {
        remaining = 0;
        removeCallbacks(release);
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }

    private void addBubble() {
        // With no drawables a run still uses up one count, so the chain ends after count ticks
        // without adding views.
        if (drawables.isEmpty()) return;
        int w = areaWidth > 0 ? areaWidth : getWidth();
        int h = areaHeight > 0 ? areaHeight : getHeight();
        Drawable d = drawables.get(random.nextInt(drawables.size()));
        final ImageView bubble = new ImageView(getContext());
        bubble.setImageDrawable(d);
        int bw = Math.max(1, d.getIntrinsicWidth()), bh = Math.max(1, d.getIntrinsicHeight());
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // x is random from 0 to w - bw - 1; when the bubble is as wide as the area, nextInt(1)
        // keeps it at 0.
        bubble.setX(random.nextInt(Math.max(1, w - bw)));
        bubble.setY(h - bh);
        // With the child at the top-left and no padding, setY leaves translationY at h - bh.
        // Animating it to -bh lifts the bubble just past the top edge, e.g. h 600 and bh 50 go
        // from 550 to -50. Meanwhile it drifts up to a sixth of w either way and fades over 3 to 5
        // seconds.
        bubble.animate()
                .translationY(-bh)
                .translationXBy((random.nextFloat() - 0.5f) * w / 3f)
                .alpha(0f)
                .setDuration(3000 + random.nextInt(2000))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(bubble);
                    }
                })
                .start();
    }
}
