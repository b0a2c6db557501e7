package com.zalterel.payplay.view.wheelview.picker;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.payplay.view.wheelview.popup.BasePopup;
import com.zalterel.payplay.view.wheelview.widget.WheelView;

/**
 * Shared wheel styling. The scalar fields are read only in createWheelView and createTextView, so
 * changing them affects only views created afterwards.
 */
public abstract class WheelPickerBase extends BasePopup<View> {
    protected float lineSpaceMultiplier = 2f;
    protected int textPadding = -1;
    protected int textSize = 16;
    protected Typeface typeface = Typeface.DEFAULT;
    protected int textColor = 0xFFBBBBBB;
    protected int dividerColor = 0xFFFF9B89;
    protected int itemTextColor = 0xFFFF9B89;
    protected int offset = 3;
    protected boolean cycleDisable = true;
    protected boolean useWeight = true;
    protected boolean textSizeAutoFit = true;
    protected WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    public WheelPickerBase(Activity activity) {
        super(activity);
    }

    public void setDividerColor(@ColorInt int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    /**
     * Uses the given color with a fixed alpha of 100.
     */
    public void setDividerAlpha(@ColorInt int color) {
        this.setDividerColorAlpha(color,100);
    }

    @Deprecated
    public void setDividerFillDeprecated(@ColorInt int fillColor) {
        setDividerFill(fillColor);
    }

    public void setDividerFill(@ColorInt int fillColor) {
        // The protected field can be nulled by a subclass, so a fresh config is created before it
        // is mutated.
        if (this.dividerConfig == null) {
            this.dividerConfig = new WheelView.DividerConfig();
        }

        this.dividerConfig.setFill(true);
        this.dividerConfig.setFillColor(fillColor);
    }

    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheelView.setTextPadding(textPadding);
        wheelView.setTextSize(textSize);
        wheelView.setTypeface(typeface);
        // Text color and divider color travel together here; setColors sets both at once.
        wheelView.setTextColor(textColor, dividerColor);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOffset(offset);
        wheelView.setCycleDisable(cycleDisable);
        wheelView.setUseWeight(useWeight);
        wheelView.setTextSizeAutoFit(textSizeAutoFit);
        return wheelView;
    }

    public void setOffset(@IntRange(from = 1, to = 5) int offset) {
        this.offset = offset;
    }

    protected TextView createTextView() {
        TextView textView = new TextView(activity);
        // -2 for both dimensions is WRAP_CONTENT in width and height.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        textView.setTextColor(itemTextColor);
        // TextView.setTextSize(float) reads the value in sp, so labels use the same textSize
        // number as the wheel.
        textView.setTextSize(textSize);
        return textView;
    }

    /**
     * Set the line space times of text size.
     * 行间距
     * @param ratio The value of line space.
     */
    public final void setLineSpaceMultiplier(@FloatRange(from = 2.0, to = 4.0) float ratio) {
        lineSpaceMultiplier = ratio;
    }

    /**
     * Set the divider config configuration
     *
     * @param dividerConfig Divider config
     */
    public void setDividerConfig(@Nullable WheelView.DividerConfig dividerConfig) {
        // Null switches the divider off completely: the fresh config has fill and visibility set
        // to false instead of defaults. A non-null config is kept by reference, so later
        // setDivider* calls change the caller's object.
        if (dividerConfig == null) {
            this.dividerConfig = new WheelView.DividerConfig();
            this.dividerConfig.setFill(false);
            this.dividerConfig.setVisible(false);
        } else {
            this.dividerConfig = dividerConfig;
        }
    }

    public void setDividerThickness(float thickness) {
        if (this.dividerConfig == null) {
            this.dividerConfig = new WheelView.DividerConfig();
        }

        this.dividerConfig.setThickness(thickness);
    }


    @Deprecated
    public void setDividerConfigDeprecated(WheelView.DividerConfig dividerConfig) {
        setDividerConfig(dividerConfig);
    }

    /**
     * Set the divider and text color.
     *
     * @param dividerColor The color of divider
     * @param textColor    The color of text
     */
    public void setColors(@ColorInt int dividerColor, @ColorInt int textColor) {
        this.dividerColor = dividerColor;
        this.textColor = textColor;
    }

    /**
     * Set divider visibility
     *
     * @param enabled Divider visibility
     */
    public void setDividerEnabled(boolean enabled) {
        if (this.dividerConfig == null) {
            this.dividerConfig = new WheelView.DividerConfig();
        }

        this.dividerConfig.setVisible(enabled);
    }

    public void setDividerFillEnabled(boolean enabled) {
        if (this.dividerConfig == null) {
            this.dividerConfig = new WheelView.DividerConfig();
        }

        this.dividerConfig.setFill(enabled);
    }

    /**
     * Set the divider color and its alpha.
     *
     * @param color The color of divider
     * @param alpha The alpha of color
     */
    public void setDividerColorAlpha(@ColorInt int color, @IntRange(from = 1, to = 255) int alpha) {
        if (this.dividerConfig == null) {
            this.dividerConfig = new WheelView.DividerConfig();
        }

        this.dividerConfig.setColor(color);
        this.dividerConfig.setAlpha(alpha);
    }


    @Override
    public View getContentView() {
        // The view is built once and cached. Later calls return the same view while contentView is
        // non-null, so settings changed afterwards do not rebuild it.
        if (contentView == null) {
            contentView = makeContentView();
        }
        return contentView;
    }

    @Deprecated
    public void setDividerFillEnabledDeprecated(boolean enabled) {
        setDividerFillEnabled(enabled);
    }

    /**
     * Set whether the wheel loop is disabled.
     * 是否能循环滚动
     *
     * @param cycleDisable True to disable the wheel loop
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /**
     * Set the text size auto fit.
     *
     * @param textSizeAutoFit The text size auto fit
     */
    public void setTextSizeAutoFit(boolean textSizeAutoFit) {
        this.textSizeAutoFit = textSizeAutoFit;
    }

    @Deprecated
    public void setTextPaddingDeprecated(int textPadding) {
        this.textPadding = textPadding;
    }

    /**
     * Set the text padding.
     * @param textPadding The text padding, -1 by default.
     */
    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    /**
     * Set the text size in sp unit.
     * @param textSize The size of text
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
