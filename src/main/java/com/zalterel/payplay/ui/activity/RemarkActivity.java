/*
 * Edits a remark for another user. initView prefills the field from the "remark" extra or shows a
 * hint. The OK button trims the text, rejects an empty one with a toast, and sends uid, otheruid
 * and the remark through UserInfoViewModel.updateRemark. When the view model's remark LiveData
 * emits a non-null value, it is returned as extra "remark" with result code 101 and the activity
 * finishes; a null emission finishes without setting a result.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.viewmodel.UserInfoViewModel;

import java.util.HashMap;

public class RemarkActivity extends BaseActivity {

    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private String otherUserId;
    private UserInfoViewModel viewModel;
    private Observer<String> resultObserver;

    /**
     * Handles btnOk clicks; only a trimmed, non-empty remark reaches saveRemark.
     */
    private void onBackClick(View view) {
        String remark = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            ToastUtil.showShortToast("备注不能为空");
            return;
        }
        saveRemark(remark);
    }

    private void onRemarkChanged(String oldRemark) {}

    private void finishWithRemark(String oldRemark, String newRemark) {
        if (newRemark != null) {
            onRemarkChanged(oldRemark);
            Intent intent = new Intent();
            intent.putExtra("remark", newRemark);
            setResult(101, intent);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    protected void initView() {
        String remark = getIntent().getStringExtra("remark");
        otherUserId = getIntent().getStringExtra("otherId");
        viewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        if (TextUtils.isEmpty(remark)) {
            etRemark.setHint("输入备注名");
        } else {
            etRemark.setText(remark);
        }
        btnOk.setOnClickListener(this::onBackClick);
        if (resultObserver == null) {
            // The lambda captures the remark received at start, which finishWithRemark passes to
            // onRemarkChanged.
            resultObserver = newRemark -> finishWithRemark(remark, newRemark);
        }
        viewModel.getRemark().observe(this, resultObserver);
    }

    private void saveRemark(String remark) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("uid", APP.getInstance().getUid());
        map.put("otheruid", otherUserId);
        map.put("remark", remark);
        viewModel.updateRemark(map);
    }
}
