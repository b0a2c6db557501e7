/*
 * Sets RecyclerView item offsets for a three-column grid: each side starts from its configured
 * spacing, then the column index (layout position mod 3) removes the outer gap of the first and
 * third columns and halves the middle column's sides.
 */
package com.zalterel.payplay.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ColumnSpacingItemDecoration extends RecyclerView.ItemDecoration {


    private int leftSpacing=0;
    private int bottomSpacing=0;
    private int rightSpacing=0;
    private int topSpacing=0;

    /**
     * Only bottom spacing; left and right stay 0, so the column rules change nothing horizontally.
     */
    public ColumnSpacingItemDecoration(int spacing) {
        this.bottomSpacing = spacing;
    }

    /**
     * Sets all four sides whatever value isAll has.
     */
    public ColumnSpacingItemDecoration(int spacing,boolean isAll) {
        this.bottomSpacing = spacing;
        this.leftSpacing = spacing;
        this.rightSpacing = spacing;
        this.topSpacing = spacing;
    }

    /**
     * Mirrors the values: left equals right and top equals bottom; for example (12, 6) gives 12 on
     * the sides and 6 above and below.
     */
    public ColumnSpacingItemDecoration(int leftSpacing,int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = leftSpacing;
        this.topSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left=leftSpacing;
        outRect.bottom=bottomSpacing;
        outRect.right=rightSpacing;
        outRect.top=topSpacing;
        // Three columns: no outer gap on the first and last column, halved gaps in the middle one
        if(parent.getChildLayoutPosition(view) % 3  == 0){
            outRect.left=0;
            outRect.right=rightSpacing;
        }
        if(parent.getChildLayoutPosition(view) % 3  == 1){
            outRect.left=leftSpacing/2;
            outRect.right=rightSpacing/2;
        }
        if(parent.getChildLayoutPosition(view) % 3  == 2){
            outRect.right=0;
            outRect.left=leftSpacing;
        }
    }
}
