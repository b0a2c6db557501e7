/*
 * Lets the signed-in user change their password. Each of three password fields has an eye icon: a
 * click flips the icon's selected state and shows that field as plain or masked text. The confirm
 * button checks the input and hands it to the view model, and success comes back through the view
 * model's reset-result LiveData, which shows a toast and closes the screen.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.viewmodel.GetCodeViewModel;

import java.util.HashMap;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_pass_old)
    ImageView ivOld;
    @BindView(R.id.iv_pass_new)
    ImageView ivNew;
    @BindView(R.id.iv_pass_again)
    ImageView ivAgain;
    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_again)
    EditText etAgain;

    private GetCodeViewModel viewModel;
    private Observer<String> passwordObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        // The view model is scoped to this activity, so submit() and the observer registered here
        // use the same instance.
        viewModel = ViewModelProviders.of(this).get(GetCodeViewModel.class);
        if (passwordObserver == null) {
            // The observer is built once and reused, so calling initView again does not create a
            // second one.
            passwordObserver = s -> onPasswordChanged(s);
        }
        viewModel.getResetResult().observe(this, passwordObserver);
    }

    @OnClick({R.id.iv_pass_old, R.id.iv_pass_new, R.id.iv_pass_again, R.id.btn_confirm})
    void click(View view) {
        EditText edit;
        ImageView image;
        switch (view.getId()) {
            case R.id.iv_pass_old:
                // The selection is flipped first and then read back, so a selected icon always
                // means the field shows plain text.
                ivOld.setSelected(!ivOld.isSelected());
                edit = etOld;
                image = ivOld;
                setPasswordVisible(edit, image.isSelected());
                break;

            case R.id.iv_pass_new:
                ivNew.setSelected(!ivNew.isSelected());
                edit = etNew;
                image = ivNew;
                setPasswordVisible(edit, image.isSelected());
                break;

            case R.id.iv_pass_again:
                ivAgain.setSelected(!ivAgain.isSelected());
                edit = etAgain;
                image = ivAgain;
                setPasswordVisible(edit, image.isSelected());
                break;

            case R.id.btn_confirm:
                submit();
                break;
        }
    }

    /**
     * HideReturnsTransformationMethod shows the characters, while PasswordTransformationMethod
     * masks them.
     */
    private void setPasswordVisible(EditText editText, boolean visible) {
        editText.setTransformationMethod(visible ?
                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    private void submit() {
        // The values are trimmed before checking, so input made only of spaces counts as empty.
        String oldPass = etOld.getText().toString().trim();
        String newPass = etNew.getText().toString().trim();
        String againPass = etAgain.getText().toString().trim();

        // The checks run in order and stop at the first failure with a short toast. Nothing is
        // sent until all three fields are filled and the new password equals its repeat.
        if (TextUtils.isEmpty(oldPass)) {
            ToastUtil.showShortToast("请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(newPass)) {
            ToastUtil.showShortToast("请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(againPass)) {
            ToastUtil.showShortToast("请确认密码");
            return;
        }

        if (!newPass.equals(againPass)) {
            ToastUtil.showShortToast("两次输入的密码不匹配");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        // The old password is sent under the key "code", next to the current uid and the new
        // password.
        map.put("code", oldPass);
        map.put("password", newPass);
        viewModel.resetPassword(map);
    }

    /**
     * The string is ignored. Any value the LiveData delivers while this activity is at least
     * started shows the toast and finishes the activity.
     */
    private void onPasswordChanged(String entity) {
        ToastUtil.showShortToast("修改成功");
        finish();
    }
}
