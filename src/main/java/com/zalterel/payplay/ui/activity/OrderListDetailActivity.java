/*
 * Supplies the order list detail layout to the base activity and performs no view setup of its
 * own.
 */
package com.zalterel.payplay.ui.activity;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;

public class OrderListDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list_detail;
    }

    @Override
    protected void initView() {
    }
}
