/*
 * Shows the app icon and a version label built from the installed version name. For example, a
 * version name of 1.2 appears as the label prefix followed by v-1.2.
 */
package com.zalterel.payplay.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.util.DeviceInfo;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.mipmap.ic_icon)).into(ivIcon);
        String version = DeviceInfo.getVersionName(this);
        tvVersion.setText("版本：v-" + version);
    }
}
