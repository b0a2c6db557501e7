/*
 * Sets up the window so the screen draws under a fully transparent status bar, then runs the base
 * activity's creation and finally the subclass's initData hook.
 */
package com.zalterel.payplay.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * A screen drawn under a transparent status bar; initData runs after initView.
 */
public abstract class BaseTransparentActivity extends BaseActivity {

    /**
     * On API 21 and later the app draws the status bar itself and lays content out beneath it,
     * with the bar fully transparent; older versions get the system's translucent bar instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Window flags are set before BaseActivity's creation runs.
        super.onCreate(savedInstanceState);
        // initData runs only once super.onCreate has returned.
        initData();
    }

    @Override
    protected void initView() {
    }

    protected void initData() {
    }
}
