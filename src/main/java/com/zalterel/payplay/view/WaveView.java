/*
 * Keeps only each circle's start time: the creator runnable adds times and reposts itself while
 * running, and onDraw turns each time's age into a radius and alpha, drops expired circles and
 * schedules its next redraw.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple of circles that grow from the centre and fade out. start() sends a new circle every
 * duration / 3 ms; each takes duration ms to grow from the initial to the maximum radius (by default
 * from half to the whole of the view's half size). stop() lets the running circles finish.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in ms of live circles, oldest first; onDraw removes a circle once its age
     * reaches duration.
     */
    private final List<Long> circles = new ArrayList<>();
    private Interpolator interpolator = new LinearInterpolator();
    private long duration = 2000;
    /**
     * A negative radius means onDraw derives it from the view size.
     */
    private float initialRadius = -1;
    private float maxRadius = -1;
    private boolean running;
    private long lastCreate;

    private final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long now = System.currentTimeMillis();
            // start resets lastCreate to 0, so the first run always adds a circle; with duration
            // 2000 a circle follows about every 666 ms.
            if (now - lastCreate >= duration / 3) {
                circles.add(now);
                lastCreate = now;
                invalidate();
            }
            postDelayed(this, duration / 3);
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(int duration) {
        // Clamped to at least 1 so the age division in onDraw never divides by zero.
        this.duration = Math.max(1, duration);
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    public void setMaxRadius(float radius) {
        this.maxRadius = radius;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (running) return;
        running = true;
        lastCreate = 0;
        creator.run();
    }

    public void stop() {
        running = false;
        // Dropping the pending post keeps a quick stop then start from running two creator loops.
        removeCallbacks(creator);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        // Clearing keeps a reattached view from drawing stale circles.
        circles.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = Math.min(getWidth(), getHeight()) / 2f;
        float max = maxRadius >= 0 ? maxRadius : half;
        float min = initialRadius >= 0 ? initialRadius : max / 2f;
        int alpha = paint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // With duration 2000, a circle aged 500 ms on a 200 px view gets t 0.25, radius 50 +
            // 50 × 0.25 = 62.5 and 75% alpha.
            float t = (now - it.next()) / (float) duration;
            if (t >= 1f) {
                it.remove();
                continue;
            }
            float p = interpolator.getInterpolation(t);
            paint.setAlpha((int) (alpha * (1f - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, min + (max - min) * p, paint);
        }
        // Restores the base alpha that each circle scaled from.
        paint.setAlpha(alpha);
        // An empty list ends the redraw loop until creator invalidates again.
        if (!circles.isEmpty()) postInvalidateDelayed(16);
    }
}
