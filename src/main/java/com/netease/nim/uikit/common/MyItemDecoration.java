/*
 * Adds fixed padding around each RecyclerView item by reporting the same offsets for every child.
 * The constructor that is called decides which sides get space, and any side it does not set stays
 * at zero.
 */
package com.netease.nim.uikit.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceB;
    private int spaceT;
    private int spaceL;
    private int spaceR;

    /**
     * 仅设置底部边距
     */
    public MyItemDecoration(int space) {
        this.spaceB = space;
    }

    /**
     * 设置左右边距
     */
    public MyItemDecoration(int spaceL, int spaceR) {
        this.spaceL = spaceL;
        this.spaceR = spaceR;
    }

    /**
     * @param space  边距的宽度
     * @param simple 未使用,四边始终等边距
     */
    public MyItemDecoration(int space, boolean simple) {
        this.spaceB = space;
        this.spaceL = space;
        this.spaceT = space;
        this.spaceR = space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are given in the order left, top, right, bottom. For example, new
        // MyItemDecoration(8, 16) gives (8, 0, 16, 0), while new MyItemDecoration(8) gives (0, 0,
        // 0, 8).
        outRect.set(spaceL, spaceT, spaceR, spaceB);
    }
}
