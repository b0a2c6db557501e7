/*
 * Lets the user join a group by invite code, or shows the group already joined. On start it loads
 * the current binding and observes two LiveData streams. Group info locks the form when a union id
 * is present. A non-empty bind result ends the screen. The button sends the trimmed code to
 * BindGroupViewModel.bindGroup.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.BindGroupInfo;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.viewmodel.BindGroupViewModel;

/**
 * @Description: 绑定工会
 */
public class BindGroupActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.tv_des)
    TextView tvDes;

    private BindGroupViewModel viewModel;
    /**
     * Both observers are created once, kept in fields, and registered against this activity's
     * lifecycle.
     */
    private Observer<BindGroupInfo> groupInfoObserver;
    private Observer<String> bindResultObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_group;
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(BindGroupViewModel.class);
        // The background image is loaded by resource id through Glide.
        Glide.with(this).load(Integer.valueOf(R.mipmap.ic_bind_group_bg)).into(ivBg);
        btnBind.setOnClickListener(view -> {
            String code = et.getText().toString().trim();
            // Whitespace-only input counts as empty after trim, so for example "  " shows the
            // toast and nothing is sent.
            if(TextUtils.isEmpty(code)){
                ToastUtil.showShortToast("邀请码不能为空");
                return;
            }
            viewModel.bindGroup(code);
        });
        if(groupInfoObserver==null){
            groupInfoObserver = data -> showGroupInfo(data);
        }
        if(bindResultObserver==null){
            bindResultObserver=data->onBindResult(data);
        }
        viewModel.loadGroupInfo();
        viewModel.getGroupInfo().observe(this,groupInfoObserver);
        viewModel.getBindResult().observe(this,bindResultObserver);
    }

    private void showGroupInfo(BindGroupInfo bindGroupInfo){
        // No info or an empty union id means the user is not yet bound, so the form stays
        // editable.
        if(bindGroupInfo==null||TextUtils.isEmpty(bindGroupInfo.getUnionId())){
            return;
        }
        //已绑定工会
        et.setEnabled(false);
        et.setText(bindGroupInfo.getCode());
        btnBind.setEnabled(false);
        btnBind.setText("已绑定工会");
        // The group name from getUname is formatted into the bind_group_des string resource.
        tvDes.setText(String.format(getResources().getString(R.string.bind_group_des),bindGroupInfo.getUname()));
    }

    private void onBindResult(String data){
        // A null or empty result is ignored; any other value is treated as success.
        if(!TextUtils.isEmpty(data)){
            ToastUtil.showShortToast("绑定成功");
            finish();
        }
    }
}
