/*
 * Draws a filled progress pie inside the view, sized from the measured width and height. onMeasure
 * calls updateBounds, which derives the centre, the inner radius and the arc rectangle, and onDraw
 * then paints a slice proportional to progress from those fields. Colours, border width, spacing
 * and starting progress come from XML attributes in initAttributes or from the setters. Geometry
 * changes made through setBorderWidth or setSpacing only show after the next measure pass, because
 * updateBounds is the only place that reads them.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.zalterel.payplay.R;

public class CircleProgressView1 extends View {

    private Paint fillPaint, borderPaint;

    private static final float startOffset = 0f;
    private static final float endOffset = 0f;

    private RectF arcBounds;
    private float centerX, centerY;
    private int radius, innerRadius;
    /**
     * The defaults are static, so they already hold their values when this instance field is
     * initialised, even though they are declared further down.
     */
    private int circleColor = defaultCircleColor;
    private int spacing;
    private int progress;
    private int borderWidth;
    private int borderColor = defaultBorderColor;

    public CircleProgressView1(Context context) {
        this(context, null);
    }

    public CircleProgressView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();

        // Values from 1 to 99 draw a slice, 100 draws a full disc, and 0 or anything outside 0 to
        // 100 draws nothing; for example, 25 gives a sweep of 90 degrees, from 12 o'clock to 3
        // o'clock.
        if (progress > 0 && progress < 100) {
            // pie slice starting at 12 o'clock
            float sweepAngle = (float) ((progress / 100.0) * 360);
            // A start of -90 degrees is used because canvas angles count from 3 o'clock, and
            // useCenter true closes the arc into a wedge.
            canvas.drawArc(arcBounds, -90, sweepAngle, true, fillPaint);
        } else if (progress == 100) {
            // A full disc is drawn for 100 because a 360-degree sweep through drawArc would be an
            // arc, not a closed pie.
            canvas.drawCircle(centerX, centerY, innerRadius, fillPaint);
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateBounds();
    }

    private void updateBounds() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (width == 0 || height == 0) return;
        if (width <= 0 || height <= 0) return;

        // For a 200 by 120 view with borderWidth 4 and spacing 6, min is 60, radius is 56,
        // innerRadius is 50, the centre is (100, 60) and arcBounds is (50, 10, 150, 110).
        int min = Math.min(width, height) / 2;
        radius = min - borderWidth;
        innerRadius = radius - spacing;

        centerX = width / 2f;
        centerY = height / 2f;

        arcBounds = new RectF((centerX - innerRadius), (centerY - innerRadius), (centerX + innerRadius), (centerY + innerRadius));
    }


    private static final int defaultCircleColor = Color.parseColor("#64000000");
    private static final int defaultBorderColor = Color.parseColor("#ffffffff");

    private void initAttributes(Context context, AttributeSet attrs) {
        // Both paints are created before the attribute loop because setBorderColor, called from
        // that loop, writes to borderPaint.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderWidth = DensityUtil.dp2px(0);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        spacing = DensityUtil.dp2px(0);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

            if (typedArray != null) {
                int attrsCount = typedArray.getIndexCount();

                for (int i = 0; i < attrsCount; i++) {
                    int srcId = typedArray.getIndex(i);

                    // The cases match positions within the CircleProgressView styleable array: 0
                    // is border colour, 1 is border width, 2 is circle colour, 3 is progress and 4
                    // is spacing.
                    switch (srcId) {
                        case 0:
                            int defaultBorderColor = CircleProgressView1.defaultBorderColor;
                            int borderColor = typedArray.getColor(srcId, defaultBorderColor);
                            setBorderColor(borderColor);
                            break;
                        case 3:
                            int progress = typedArray.getInt(srcId, 0);
                            setProgress(progress);
                            break;

                        case 2:
                            int defaultCircleColor = CircleProgressView1.defaultCircleColor;
                            circleColor = typedArray.getColor(srcId, defaultCircleColor);
                            break;

                        case 1:
                            // The value read here is already in pixels, and the dp-based default
                            // is kept when the attribute is absent.
                            borderWidth = typedArray.getDimensionPixelSize(srcId, borderWidth);
                            break;

                        case 4:
                            spacing = typedArray.getDimensionPixelSize(srcId, spacing);
                            break;
                    }
                }
            }
            typedArray.recycle();
        }

        // The fill colour is applied only after the loop, because case 2 sets the field
        // circleColor directly rather than calling setCircleColor.
        fillPaint.setColor(circleColor);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }


    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        fillPaint.setColor(circleColor);
    }

    public void setProgress(int progress) {
        // postInvalidate lets this setter be called from a thread other than the UI thread.
        this.progress = progress;
        postInvalidate();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

}
