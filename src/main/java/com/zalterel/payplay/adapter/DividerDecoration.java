/*
 * Adds a thin colored strip beneath list items. getItemOffsets reserves the strip's height below
 * every item, and onDraw paints a rectangle into that gap across the list's width inside its
 * horizontal padding.
 */
package com.zalterel.payplay.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalterel.payplay.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Measured in pixels and set to 2 in the constructor; the float is cast to int when the offset
     * is reserved.
     */
    private float dividerHeight;

    public DividerDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.cp_color_section_bg));
        dividerHeight = 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom gap, the last one included, even though onDraw leaves the
        // last gap unpainted.
        outRect.bottom = (int)dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int offsetLeft = parent.getPaddingLeft();
        int offsetRight = parent.getWidth() - parent.getPaddingRight();
        // The loop stops one child early, so with 5 visible children only 4 strips are drawn and
        // nothing is painted after the last visible child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(offsetLeft, child.getBottom(), offsetRight, child.getBottom() + dividerHeight, paint);
        }
    }
}
