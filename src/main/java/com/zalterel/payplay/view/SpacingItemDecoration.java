/*
 * Gives every RecyclerView item the same fixed offsets, set at construction, whatever its
 * position. The single-int constructor sets only the bottom, the boolean one sets all four sides
 * whatever the flag, and the two-int one sets left and right and leaves top and bottom at 0.
 */
package com.zalterel.payplay.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int leftSpacing = 0;
    private int bottomSpacing = 0;
    private int rightSpacing = 0;
    private int topSpacing = 0;

    public SpacingItemDecoration(int spacing) {
        this.bottomSpacing = spacing;
    }

    public SpacingItemDecoration(int spacing, boolean isAll) {
        this.bottomSpacing = spacing;
        this.leftSpacing = spacing;
        this.rightSpacing = spacing;
        this.topSpacing = spacing;
    }

    public SpacingItemDecoration(int leftSpacing, int rightSpacing) {
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are not adjusted by position, so neighbours' gaps add up: left 8 and right 8
        // give 16 between adjacent items in a row.
        outRect.set(leftSpacing, topSpacing, rightSpacing, bottomSpacing);
    }
}
