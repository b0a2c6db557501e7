/*
 * Animates rings spreading outward from a solid centre circle. radii and alphas are parallel lists
 * with one entry per ring. Every onDraw pass draws all rings, grows each one by step and fades it
 * by 3 * step, starts a new ring once the newest has passed half of maxRadius, and drops the
 * oldest ring once there are eight. It then schedules its own next frame after frameDelay ms, so
 * the animation runs for as long as the view keeps drawing.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalterel.payplay.R;

import java.util.ArrayList;
import java.util.List;

public class SpreadView extends View {
    private int centerRadius = 29;
    private float centerX, centerY;
    private Paint centerPaint, ringPaint;
    private int step = 2;
    private int maxRadius = 42;
    private int frameDelay = 33;
    private List<Integer> radii = new ArrayList<>();
    private List<Integer> alphas = new ArrayList<>();

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpreadView,
                defStyleAttr, 0);
        // Reads values from the SpreadView styleable by fixed index; any attribute left unset
        // keeps its field default.
        centerRadius = ta.getInt(4, centerRadius);
        maxRadius = ta.getInt(3, maxRadius);
        int centerColor = ta.getColor(0, ContextCompat.getColor(context, R.color.white));
        int borderColor = ta.getColor(5, ContextCompat.getColor(context, R.color.white));
        step = ta.getInt(2, step);
        ta.recycle();

        initPaints(centerColor, borderColor);
    }

    private void initPaints(int centerColor, int borderColor) {
        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);
        alphas.add(255);
        // Seeds one ring, at offset 0 and fully opaque, so that onDraw always has a newest ring to
        // check.
        radii.add(0);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setAlpha(255);
        ringPaint.setColor(borderColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: a width of 101 puts centerX at 50.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < radii.size(); i++) {
            int alpha = alphas.get(i);
            ringPaint.setAlpha(alpha);
            int radius = radii.get(i);
            canvas.drawCircle(centerX, centerY, centerRadius + radius, ringPaint);
            // A ring whose alpha has reached 0, or whose offset has reached 84, is still drawn but
            // no longer changes. With step 2 the alpha falls by 6 per frame, from 255 to 0 in 43
            // frames.
            if (alpha <= 0 || radius >= 84) {
                continue;
            }
            alpha = alpha - 3 * step > 0 ? alpha - 3 * step : 0;
            alphas.set(i, alpha);
            radii.set(i, radius + step);
        }
        // With step 2 and maxRadius 42, the newest ring reaches offset 22 (at least 21) after 11
        // frames, so a new ring starts about every 11 frames.
        if (radii.get(radii.size() - 1) >= maxRadius / 2) {
            radii.add(0);
            alphas.add(255);
        }
        // This runs after the add, so a list that reaches eight is trimmed back to seven, and at
        // most seven rings are drawn.
        if (radii.size() >= 8) {
            radii.remove(0);
            alphas.remove(0);
        }
        // Drawn after the rings, so the centre circle covers their inner part.
        canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);
        super.postInvalidateDelayed(frameDelay);
    }
}
