/*
 * Shows a centred row of small page-indicator images inside a RelativeLayout. init must run first,
 * because it creates the row container that setTagImage fills. setTagImage rebuilds count
 * indicator views and highlights the first. highlightTag gives one indicator selectedColor and
 * every other one normalColor, picking it by position modulo the indicator count, so positions
 * past the end wrap around.
 */
package com.zalterel.payplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalterel.payplay.util.BitmapUtils;
import com.zalterel.payplay.util.DensityUtils;

public class SlideView extends RelativeLayout {
    private LinearLayout container;
    private int tagSize = 8;
    private ImageView[] tagViews;
    private int selectedColor;
    private int normalColor;
    private Context context;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SlideView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 初始化
     */
    @SuppressLint("NewApi")
    public void init(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        container = new LinearLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        this.addView(container);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // The single unit returned by DensityUtils.dp2px for 1 scales the fixed sizes: 7 units of
        // side padding here, and 10 x 6 units per tag with 2 units of padding in setTagImage.
        int density = DensityUtils.dp2px(getContext(), 1);
        container.setPadding(7 * density, 0, 7 * density, 0);
    }

    public void setTagImage(int count) {
        // Clears earlier tags so that repeated calls replace the row instead of appending to it.
        container.removeAllViews();
        int density = DensityUtils.dp2px(getContext(), 1);
        LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams(10 * density, 6 * density);
        tagViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(context);
            tagViews[i] = view;
            view.setLayoutParams(view_params);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(view);
            view.setPadding(2 * density, 0, 2 * density, 0);
        }

        // Keeps the indicator row drawn above any other children of this layout.
        container.bringToFront();
        this.highlightTag(0);
    }

    /**
     * 加载选中状态
     */
    public void highlightTag(int position) {
        // Returns early when setTagImage has not run yet. With zero tags the loop body never runs,
        // so the modulo by zero is never evaluated.
        if (tagViews == null) return;
        int size = tagViews.length;
        for (int i = 0; i < tagViews.length; i++) {
            // Example: 3 tags and position 4 give index 1. A negative position yields a negative
            // remainder that matches no index, so every tag gets normalColor.
            if (i == (position % size)) {
                BitmapUtils.loadImageResource(tagViews[i], selectedColor);
            } else {
                BitmapUtils.loadImageResource(tagViews[i], normalColor);
            }
        }
    }
}
