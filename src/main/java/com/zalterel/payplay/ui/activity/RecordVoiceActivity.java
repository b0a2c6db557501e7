/*
 * Supplies layout activity_record_voice to BaseActivity and adds no setup of its own in initView.
 */
package com.zalterel.payplay.ui.activity;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;

public class RecordVoiceActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_voice;
    }

    @Override
    protected void initView() {

    }
}
