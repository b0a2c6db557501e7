package com.zalterel.payplay.base;

import android.os.Bundle;

/**
 * Base of the room screens: after the views are bound, initView, initViews and initData run in that order.
 */
public abstract class BaseChatRoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }
}
