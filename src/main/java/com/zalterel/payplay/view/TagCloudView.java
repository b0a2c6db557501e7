/*
 * setTags rebuilds one TextView child per tag with a rounded GradientDrawable background and a
 * click handler that reports its list position. Selected tags get a filled background, the others
 * a grey outline. onMeasure and onLayout run the same wrapping walk: children go left to right
 * with the gap, and a new row starts when the next would pass the inner width. The two walks must
 * stay in step, or the measured size and the placement disagree.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.model.RoomTag;

import java.util.List;

/**
 * Tags laid out in rows that wrap, each a rounded label; selected tags are filled with the theme
 * colour. A tap reports the tag's position.
 */
public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    private OnTagClickListener onTagClickListener;
    /**
     * Used both between tags in a row and between rows.
     */
    private final int gap;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(10);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setTags(List<RoomTag> tags) {
        removeAllViews();
        int theme = getResources().getColor(R.color.theme_color);
        int gray = getResources().getColor(R.color.gray_color);
        for (int i = 0; i < tags.size(); i++) {
            RoomTag tag = tags.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(tag.getName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(14));
            if (tag.isSelect()) {
                bg.setColor(theme);
                tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                bg.setStroke(dp(1), gray);
                tv.setTextColor(gray);
            }
            tv.setBackground(bg);
            tv.setSelected(tag.isSelect());
            // Copied to a final local so each listener reports its own index; a tap changes no
            // selection here, so setTags must run again with updated tags.
            final int position = i;
            tv.setOnClickListener(v -> {
                if (onTagClickListener != null) onTagClickListener.onTagClick(position);
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit every tag stays on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x > 0 puts a tag wider than the row on a row of its own rather than after an empty
            // row. E.g. inner width 300 and tags 120, 120, 100 with gap 10: x reaches 260, and 260
            // + 100 > 300 wraps the third.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            // widest leaves out the gap added after the last tag of a row.
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, h);
        }
        // Height adds every finished row with its gap, the last row and the vertical padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in local coordinates: the view's width minus the right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, shifted by the left padding.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
