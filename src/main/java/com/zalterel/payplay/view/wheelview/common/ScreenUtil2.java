package com.zalterel.payplay.view.wheelview.common;

import android.content.Context;

/**
 * Screen size helper of the wheel pickers.
 */
public class ScreenUtil2 {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
