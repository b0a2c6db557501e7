/*
 * Binds a phone number to the signed-in user in two steps. First, tapping the code label reads the
 * phone field, sends uid and phone to GetCodeViewModel.sendVerifyCode, and starts a 60-second
 * countdown on the label. Then the confirm button checks the code, the password and its repeat,
 * and passes uid, phone, password and code to checkCode. Whatever value getCheckResult emits, a
 * success toast is shown and the screen closes. The phone read in the first step is the one the
 * second step sends.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.viewmodel.GetCodeViewModel;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity {


    private GetCodeViewModel viewModel;
    private Observer<String> sendCodeObserver;
    /**
     * Set by requestCode, even when empty; the confirm request uses this stored value, not the
     * field's current text.
     */
    private String phone;
    private String newPassword;

    /**
     * Kept so onDestroy can stop a running countdown.
     */
    private CountDownTimer countDownTimer;

    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_again)
    EditText etAgain;
    @BindView(R.id.et_code)
    EditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        viewModel= ViewModelProviders.of(this).get(GetCodeViewModel.class);
        // Outlines the code label with a 1dp theme-coloured stroke and a 12dp corner radius.
        ShapeBuilder.create().setShape(0)
                .setStroke(DensityUtils.dp2px(this,1.0F),getResources().getColor(R.color.theme_color))
                .setRadius((float) DensityUtils.dp2px(this,12.0F))
                .into(tvGetCode);
        tvGetCode.setOnClickListener(view -> {
            // The label text doubles as state: only the initial "验证码" or the post-countdown "重新获取"
            // lets a tap through, while "N秒可重发" during the countdown does not.
            if (tvGetCode.getText().equals("验证码") || tvGetCode.getText().equals("重新获取")) {
                requestCode();
                // requestCode has just stored the phone; if it was empty, a toast was already
                // shown and no countdown starts.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                tvGetCode.setText(60 + "");
                tvGetCode.setClickable(false);
                // The countdown runs 60000 ms, ticking every 1000 ms, and starts at once without
                // waiting for the send to finish.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division drops the remainder, so for example 45300 ms left shows
                        // "45秒可重发".
                        tvGetCode.setText((millisUntilFinished / 1000) + "秒可重发");
                    }

                    @Override
                    public void onFinish() {
                        // Restores the label text and clickability so the next tap can send again.
                        tvGetCode.setText("重新获取");
                        tvGetCode.setClickable(true);
                        cancel();
                    }
                }.start();
            }
        });
        if(sendCodeObserver==null){
            sendCodeObserver=data->onBindSuccess(data);
        }
        viewModel.getCheckResult().observe(this,sendCodeObserver);

    }

    /**
     * data is not read; any emitted value counts as success.
     */
    private void onBindSuccess(String data) {
        ToastUtil.showShortToast("绑定成功");
        finish();
    }

    private void requestCode(){
            phone = etPhone.getText().toString().trim();
            if(TextUtils.isEmpty(phone)){
                ToastUtil.showShortToast("请输入手机号");
                return;
            }
            HashMap<String,String> map=new HashMap<>();
            map.put("uid", APP.getInstance().getUid());
            map.put("phone",phone);
            viewModel.sendVerifyCode(map);
    }

    private void initJoinPoints() {
        String code=etCode.getText().toString().trim();
        newPassword=etNew.getText().toString().trim();
        String newAgain=etAgain.getText().toString().trim();
        // Checks run in order and stop at the first failure: with the code filled, password "abc"
        // and repeat "abd", only the mismatch toast shows.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showShortToast("请输入密码");
        } else if (TextUtils.isEmpty(newAgain)) {
            ToastUtil.showShortToast("请确认密码");
        } else if (!newPassword.equals(newAgain)) {
            ToastUtil.showShortToast("两次输入的密码不匹配，请重新输入");
        } else {
            HashMap<String,String> map=new HashMap<>();
            map.put("uid", APP.getInstance().getUid());
            map.put("phone",phone);
            map.put("password",newPassword);
            map.put("code",code);
            viewModel.checkCode(map);
        }
    }

    @OnClick(R.id.btn_confirm)
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                initJoinPoints();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks from updating the label after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
