/*
 * Lays out a step indicator above a row of step titles. setSteps hands the same Step list to the
 * inflated HorizontalStepsViewIndicator, which computes circle centres and calls back
 * onIndicatorDraw from its onSizeChanged and onDraw. Each callback rebuilds the title TextViews so
 * every title is centred under its circle. The setters return this for chaining: text colours and
 * size are read on the next callback, and the icon and line setters only store values in the
 * indicator for its next draw.
 */
package com.zalterel.payplay.view.StepView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.payplay.R;

import java.util.List;

public class HorizontalStepView extends LinearLayout implements HorizontalStepsViewIndicator.OnDrawListener {
    /**
     * 步骤指示器
     */
    private HorizontalStepsViewIndicator indicator;
    private RelativeLayout textContainer;
    private TextView stepTextView;
    private int stepIndex;
    /**
     * Default colour for titles whose step is not STATUS_ATTENTION. Field initializers run after
     * the superclass constructor, so getContext() is already set here.
     */
    private int uncompletedTextColor = ContextCompat.getColor(getContext(), R.color.uncompleted_text_color);
    private int completedTextColor = ContextCompat.getColor(getContext(), android.R.color.white);
    private int textSize = 12;
    private List<Step> steps;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the layout's children to this view, and root is this
        // view itself.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_horizontal_stepsview, this);
        indicator = (HorizontalStepsViewIndicator) root.findViewById(R.id.steps_indicator);
        indicator.setOnDrawListener(this);
        textContainer = (RelativeLayout) root.findViewById(R.id.rl_text_container);
    }

    /**
     * 设置非重点步骤文字颜色
     */
    public HorizontalStepView setUncompletedTextColor(int color) {
        this.uncompletedTextColor = color;
        return this;
    }

    /**
     * 设置默认图标
     */
    public HorizontalStepView setDefaultIcon2(Drawable drawable) {
        indicator.setDefaultIcon(drawable);
        return this;
    }

    /**
     * 设置步骤
     */
    public HorizontalStepView setSteps(List<Step> steps) {
        this.steps = steps;
        // The indicator gets the same list reference, so a later change to a Step's status shows
        // in both the circles and the title colours on the next draw.
        indicator.setStepNum(steps);
        return this;
    }

    @Override
    public void onIndicatorDraw() {
        if (textContainer == null) {
            return;
        }
        // Every callback starts from an empty container, so repeated draws never stack duplicate
        // titles.
        textContainer.removeAllViews();
        List<Float> list = indicator.getCircleCenterPointPositionList();
        // Positions stay empty until the indicator's onSizeChanged has run with a step count, so
        // titles appear only after the first layout.
        if (steps == null || list == null || list.size() <= 0)
            return;
        // Indexes the positions by step index, which relies on one position per step;
        // onSizeChanged builds them from the same count.
        for (int i = 0; i < steps.size(); i++) {
            stepTextView = new TextView(getContext());
            stepTextView.setTextSize(textSize);
            stepTextView.setText(steps.get(i).getTitle());
            // An UNSPECIFIED spec lets the unattached text take its natural width.
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            stepTextView.measure(spec, spec);
            int measuredWidth = stepTextView.getMeasuredWidth();
            // Centres the title on its circle: a centre at 300px and an 81px-wide title give x =
            // 300 - 40 = 260, since integer division rounds the half width down.
            stepTextView.setX(list.get(i) - measuredWidth / 2);
            stepTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only attention steps use completedTextColor (white by default); default and
            // completed steps both use uncompletedTextColor.
            if (steps.get(i).getStatus() == Step.STATUS_ATTENTION) {
                stepTextView.setTextColor(completedTextColor);
            } else {
                stepTextView.setTextColor(uncompletedTextColor);
            }
            textContainer.addView(stepTextView);
        }
    }

    /**
     * 设置重点步骤的文字颜色
     */
    public HorizontalStepView setCompletedTextColor(int color) {
        this.completedTextColor = color;
        return this;
    }

    /**
     * 设置完成步骤图标
     */
    public HorizontalStepView setCompleteIcon2(Drawable drawable) {
        indicator.setCompleteIcon(drawable);
        return this;
    }

    /**
     * 设置未完成步骤线条颜色
     */
    public HorizontalStepView setUnCompletedLineColor2(int color) {
        indicator.setUnCompletedLineColor(color);
        return this;
    }

    /**
     * 设置重点步骤图标
     */
    public HorizontalStepView setAttentionIcon2(Drawable drawable) {
        indicator.setAttentionIcon(drawable);
        return this;
    }

    /**
     * 设置已完成步骤线条颜色
     */
    public HorizontalStepView setCompletedLineColor2(int color) {
        indicator.setCompletedLineColor(color);
        return this;
    }

    /**
     * 设置文字大小
     *
     * @param size sp
     */
    public HorizontalStepView setTextSize(int size) {
        // Zero or negative sizes are ignored and the previous size is kept.
        if (size > 0)
            textSize = size;
        return this;
    }
}
