/*
 * Draws a row of step circles joined by segments and picks each circle's icon from its Step
 * status. setStepNum stores the list, records the last completed index and requests layout;
 * onSizeChanged turns the width into circle x positions, and onDraw paints segments and then icons
 * from them. The positions list is shared with the listener, which is notified from onSizeChanged
 * and at the start of every onDraw so the host can place labels.
 */
package com.zalterel.payplay.view.StepView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zalterel.payplay.R;
import com.zalterel.payplay.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps view
 */
public class HorizontalStepsViewIndicator extends View {
    /**
     * 默认高度
     */
    private int defaultSize = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    /**
     * 每个圆半径
     */
    private float circleRadius;
    /**
     * 步骤数
     */
    private int stepCount = 0;
    /**
     * 圆中心的Y坐标
     */
    private float lineCenterY;
    /**
     * 圆左右1/2 间距
     */
    private float stepOverlap;

    /**
     * 每个圆x位置
     */
    private List<Float> circleCenterPositions;
    /**
     * linePaint strokes the dashed uncompleted segments. completedPaint ends up FILL and draws the
     * solid completed bars and the white disc behind the attention icon.
     */
    private Paint linePaint;
    private Paint completedPaint;

    /**
     * 线条的高度
     */
    private float lineWidth;

    /**
     * 完成步骤标识的
     */
    private Drawable completeIcon;

    /**
     * 重点步骤标识
     */
    private Drawable attentionIcon;

    /**
     * 默认表示
     */
    private Drawable defaultIcon;

    /**
     * 已完成步骤位置
     */
    private int completedIndex;

    /**
     * 未完成线段颜色
     */
    private int uncompletedLineColor;

    /**
     * 已完成线段颜色
     */
    private int completedLineColor;

    private Path linePath;
    private PathEffect dashEffect;
    private OnDrawListener drawListener;
    /**
     * Set only when the width spec is not UNSPECIFIED, otherwise it stays 0; onSizeChanged spreads
     * the circles across it.
     */
    private int viewWidth;
    private float lineBottom;
    private float lineTop;
    private List<Step> steps;

    public HorizontalStepsViewIndicator(Context context) {
        this(context, null);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        uncompletedLineColor = ContextCompat.getColor(getContext(), R.color.uncompleted_color);
        // -1 is opaque white as an ARGB int, so completed segments are white until
        // setCompletedLineColor is called.
        completedLineColor = -1;
        initialize();
    }

    private void initialize() {
        steps = new ArrayList<>();
        linePath = new Path();
        dashEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        circleCenterPositions = new ArrayList<>();
        linePaint = new Paint();
        completedPaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(uncompletedLineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        completedPaint.setAntiAlias(true);
        completedPaint.setColor(completedLineColor);
        completedPaint.setStyle(Paint.Style.STROKE);
        completedPaint.setStrokeWidth(2);

        linePaint.setPathEffect(dashEffect);
        // Replaces the STROKE set above, because the completed bar is a filled rect whose
        // thickness is lineWidth.
        completedPaint.setStyle(Paint.Style.FILL);

        // With defaultSize 120px the line is 6px thick, the radius is 21.6px and the overlap is
        // 102px.
        lineWidth = defaultSize * 0.05f;
        circleRadius = defaultSize * 0.18f;
        stepOverlap = defaultSize * 0.85f;
        completeIcon = ContextCompat.getDrawable(getContext(), R.drawable.complted);
        attentionIcon = ContextCompat.getDrawable(getContext(), R.drawable.attention);
        defaultIcon = ContextCompat.getDrawable(getContext(), R.drawable.default_icon);
    }

    /**
     * 获取每个圆圈的位置
     */
    public List<Float> getCircleCenterPointPositionList() {
        return circleCenterPositions;
    }

    /**
     * 获取每个圆圈半径
     */
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            super.onDraw(canvas);
            if (drawListener != null) {
                drawListener.onIndicatorDraw();
            }
            // Colours are reapplied on every draw because the setters only store them and the
            // attention branch overwrites completedPaint's colour.
            linePaint.setColor(uncompletedLineColor);
            completedPaint.setColor(completedLineColor);

            //draw lines
            for (int i = 0; i < this.circleCenterPositions.size() - 1; i++) {
                final float startX = this.circleCenterPositions.get(i);
                final float stopX = this.circleCenterPositions.get(i + 1);
                // Segment i joins circles i and i+1. It is solid when i is at or below
                // completedIndex and step 0 is not default. With no completed step, completedIndex
                // is 0, so the first segment is still solid.
                if (i <= completedIndex && steps.get(0).getStatus() != Step.STATUS_DEFAULT) {
                    canvas.drawRect(startX + circleRadius, lineTop, stopX - circleRadius, lineBottom, completedPaint);
                } else {
                    linePath.moveTo(startX + circleRadius, lineCenterY);
                    linePath.lineTo(stopX - circleRadius, lineCenterY);
                    canvas.drawPath(linePath, linePaint);
                }
            }
            //draw step indicator
            for (int i = 0; i < this.circleCenterPositions.size(); i++) {
                final float x = this.circleCenterPositions.get(i);
                // Every icon is scaled into the circle's bounding square, 2 × radius wide.
                final Rect dstRect = new Rect((int) (x - circleRadius), (int) (lineCenterY - circleRadius),
                        (int) (x + circleRadius), (int) (lineCenterY + circleRadius));

                Step step = steps.get(i);
                if (step.getStatus() == Step.STATUS_DEFAULT) {
                    defaultIcon.setBounds(dstRect);
                    defaultIcon.draw(canvas);
                } else if (step.getStatus() == Step.STATUS_ATTENTION) {
                    // A white disc 10% larger is drawn first so a rim shows around the attention
                    // icon.
                    completedPaint.setColor(-1);
                    canvas.drawCircle(x, lineCenterY, circleRadius * 1.1f, completedPaint);
                    attentionIcon.setBounds(dstRect);
                    attentionIcon.draw(canvas);
                } else if (step.getStatus() == Step.STATUS_COMPLETED) {
                    completeIcon.setBounds(dstRect);
                    completeIcon.draw(canvas);
                }
            }
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the parent's size unless UNSPECIFIED, and height is defaultSize capped by
        // the parent. The max below keeps the spec width for four steps at defaultSize 120px,
        // because 172.8 - 306 is negative.
        int desiredHeight = defaultSize;
        int desiredWidth = defaultSize;
        int widthMeasure = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMeasure != MeasureSpec.UNSPECIFIED) {
            desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewWidth = desiredWidth;
        }
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (measuredHeight != MeasureSpec.UNSPECIFIED) {
            desiredHeight = Math.min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
        desiredWidth = Math.max(desiredWidth, (int) ((stepCount * circleRadius * 2) - ((stepCount - 1) * stepOverlap)));
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        lineCenterY = getHeight() * 0.5f;
        lineTop = lineCenterY - lineWidth / 2;
        lineBottom = lineCenterY + lineWidth / 2;
        circleCenterPositions.clear();

        // Centres start at the margin and advance by a third of the inner width. With viewWidth
        // 1080 and margin 180 they fall at 180, 420, 660 and 900.
        for (int i = 0; i < stepCount; i++) {
            float margin = DensityUtils.dp2px(getContext(), 60f);
            circleCenterPositions.add(margin + (viewWidth - margin * 2f) * i / 3f);
        }
        if (drawListener != null)
            drawListener.onIndicatorDraw();
    }

    /**
     * 设置重点步骤图标
     */
    public void setAttentionIcon(Drawable attentionIcon) {
        this.attentionIcon = attentionIcon;
    }

    /**
     * 设置完成步骤图标
     */
    public void setCompleteIcon(Drawable completeIcon) {
        this.completeIcon = completeIcon;
    }

    /**
     * 设置完成步骤线条颜色
     */
    public void setCompletedLineColor(int completedLineColor) {
        this.completedLineColor = completedLineColor;
    }

    /**
     * 设置默认图标
     */
    public void setDefaultIcon(Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.drawListener = onDrawListener;
    }

    /**
     * 设置步骤数
     */
    public void setStepNum(List<Step> steps) {
        this.steps = steps;
        this.stepCount = this.steps.size();
        // Ends as the last index with completed status, or 0 if there is none: for completed,
        // completed, attention, default it is 1.
        completedIndex = 0;
        if (steps != null && steps.size() > 0) {
            for (int i = 0; i < stepCount; i++) {
                if (this.steps.get(i).getStatus() == Step.STATUS_COMPLETED) {
                    completedIndex = i;
                }
            }
        }
        // Positions are rebuilt only in onSizeChanged, which Android calls only when the laid-out
        // size changes.
        requestLayout();
    }

    /**
     * 设置未完成步骤线条颜色
     */
    public void setUnCompletedLineColor(int uncompletedLineColor) {
        this.uncompletedLineColor = uncompletedLineColor;
    }

    public interface OnDrawListener {
        void onIndicatorDraw();
    }
}
