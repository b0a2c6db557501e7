/*
 * Collects feedback text and a contact detail, then sends them with the user's uid and nickname to
 * the server. The submit button runs `onBackClick`, which checks both fields and passes a
 * parameter map to `submitFeedback`. That method calls `ApiClient.feedback`, toasts the outcome
 * and closes the screen only on success.
 */
package com.zalterel.payplay.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    /**
     * Both fields are trimmed, so input of only spaces counts as empty and stops with a toast.
     */
    private void onBackClick(View v) {
        String feedBackString = etFeedback.getText().toString().trim();
        String contactString = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(feedBackString)) {
            ToastUtil.showShortToast("请输入反馈内容");
            return;
        }
        if (TextUtils.isEmpty(contactString)) {
            ToastUtil.showShortToast("请输入联系方式，方便客服联系您");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        // Uses the cached user's nickname, so a logged-in user bean is required.
        params.put("name", APP.getInstance().getUserBean().getNickname());
        params.put("contact", contactString);
        params.put("content", feedBackString);
        submitFeedback(params);
    }

    private void submitFeedback(HashMap<String, String> params) {
        // On error the server's message is toasted and the screen stays open so the user can
        // retry.
        ApiClient.feedback(params, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtil.showShortToast("反馈成功");
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        btnSubmit.setOnClickListener(v -> onBackClick(v));
    }
}
