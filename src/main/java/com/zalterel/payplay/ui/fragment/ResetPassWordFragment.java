/*
 * Runs the password-reset screen. A tap on the code label asks GetCodeViewModel to send a code to
 * the typed phone and starts a 60-second resend countdown. The reset button checks the code and
 * both passwords, then passes phone, code and password to bindPhone. Each value from the
 * bind-result LiveData observed in initView shows a success toast and switches the host to index
 * 0. When the fragment becomes invisible, a running countdown is stopped and the label is reset.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.ui.activity.LoginActivity;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.viewmodel.GetCodeViewModel;

import java.util.HashMap;
import java.util.Objects;

public class ResetPassWordFragment extends BaseFragment {
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_phone)
    TextInputEditText etPhone;
    @BindView(R.id.et_code)
    TextInputEditText etCode;
    @BindView(R.id.et_pass1)
    TextInputEditText etPass1;
    @BindView(R.id.et_pass2)
    TextInputEditText etPass2;
    Unbinder unbinder;

    private CountDownTimer countDownTimer;
    private Observer<String> userObserver;
    private GetCodeViewModel viewModel;
    /**
     * This must be set before a reset succeeds, because onResetSuccess calls it without a null
     * check.
     */
    private LoginActivity.OnSwitchListener switchListener;

    /**
     * Set only by requestCode. It is null if no code was
     * requested, and it does not follow later edits to the phone field.
     */
    private String phone;

    public static ResetPassWordFragment newInstance() {
        Bundle args = new Bundle();
        ResetPassWordFragment fragment = new ResetPassWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    public void setSwitchListener(LoginActivity.OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    protected void initView() {
        // The view model is scoped to this fragment, and the observer is built once and reused
        // across initView calls.
        viewModel = ViewModelProviders.of(this).get(GetCodeViewModel.class);

        if (userObserver == null)
            userObserver = this::onResetSuccess;

        viewModel.getBindResult().observe(this, userObserver);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_reset})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // Sends the code on this tap.
                requestCode(v);
                break;

            case R.id.btn_reset:
                submitReset();
                break;
        }
    }
    private void requestCode(View view){
        // Only an empty phone is rejected here; any other trimmed text is sent as it is.
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入手机号");
            return ;
        }
            viewModel.sendCodeToPhone(Objects.requireNonNull(etPhone.getText()).toString().trim());
            tvGetCode.setText(60+"");
            tvGetCode.setClickable(false);
            // The timer ticks every second for 60 seconds. The null checks keep the callbacks from
            // touching the label after unbinding has cleared it.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvGetCode != null)
                        tvGetCode.setText((millisUntilFinished / 1000) + "秒可重发");
                }
                @Override
                public void onFinish() {
                    if (tvGetCode != null) {
                        tvGetCode.setText("重新获取");
                        tvGetCode.setClickable(true);
                        cancel();
                    }
                }
            }.start();
    }
    private void setGetCodeListener(){
        tvGetCode.setOnClickListener(this::requestCode);
    }

    /**
     * The emitted string is not read, so any delivered value counts as success.
     */
    private void onResetSuccess(String bean) {
        ToastUtil.showShortToast("修改成功");
        switchListener.onSwitch(0);
    }

    /**
     * The checks run in order, and only the first failure shows a toast.
     */
    private void submitReset() {
        String code = Objects.requireNonNull(etCode.getText()).toString().trim();
        String password1 = Objects.requireNonNull(etPass1.getText()).toString().trim();
        String password2 = Objects.requireNonNull(etPass2.getText()).toString().trim();
        if(TextUtils.isEmpty(code))
            ToastUtil.showShortToast("请输入验证码");
        else if(TextUtils.isEmpty(password1)) {
            ToastUtil.showShortToast("请输入密码");
        } else if(TextUtils.isEmpty(password2)) {
            ToastUtil.showShortToast("请确认密码");
        } else if(!password1.equals(password2))
            ToastUtil.showShortToast("两次输入的密码不匹配，请重新输入");
        else {
            HashMap<String,String> data=new HashMap<>();
            // The phone is read from the field at submit time, not from the phone field set by
            // requestCode, so a number changed after the code request is the one that is sent.
            data.put("phone",Objects.requireNonNull(etPhone.getText()).toString().trim());
            data.put("code",code);
            data.put("password",password1);
            viewModel.bindPhone(data);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // The label is restored only if a timer had been started. Clearing the reference makes
        // later calls skip this.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            if (tvGetCode != null) {
                tvGetCode.setText("重新获取");
                tvGetCode.setClickable(true);
            }
        }
        countDownTimer = null;
    }
}
