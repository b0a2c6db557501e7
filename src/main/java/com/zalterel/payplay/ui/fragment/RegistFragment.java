/*
 * Drives a two-step sign-up screen. The first step takes a phone number and an SMS code; the
 * second takes a nickname, two passwords, a gender, an age and an optional invite code. A tap on
 * the get-code label checks the phone, then swaps in a handler that asks the view model to send a
 * code and runs a 60-second resend countdown. Submitting fills the static formData map, calls
 * register() on the view model and disables the button. The user LiveData observed in initView
 * then either opens MainActivity or re-enables the button, and the countdown is cancelled when the
 * view is destroyed.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.MainActivity;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.http.HttpClient;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.LoginActivity;
import com.zalterel.payplay.ui.activity.WebActivity;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.wheelview.picker.DatePicker;
import com.zalterel.payplay.viewmodel.RegisterViewModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

public class RegistFragment extends BaseFragment {
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ck_man)
    CheckBox checkBoxMan;
    @BindView(R.id.ck_woman)
    CheckBox checkBoxWoman;
    @BindView(R.id.et_phone)
    TextInputEditText etPhone;
    @BindView(R.id.et_code)
    TextInputEditText etCode;
    @BindView(R.id.et_name)
    TextInputEditText etName;
    @BindView(R.id.et_pass1)
    TextInputEditText etPass1;
    @BindView(R.id.et_pass2)
    TextInputEditText etPass2;
    @BindView(R.id.et_invite_code)
    TextInputEditText etInviteCode;
    @BindView(R.id.layout_pass)
    View layoutPass;
    @BindView(R.id.layout_phone)
    View layoutPhone;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    /**
     * Gender is 0 until a box is tapped, 1 after the man box and 2 after the woman box.
     * submitRegist refuses 0 and sends the number as text.
     */
    private int gender=0;

    private Observer<UserBean> userObserver;
    private CountDownTimer countDownTimer;
    private RegisterViewModel viewModel;
    /**
     * This must be set through setSwitchListener before the back arrow is tapped, because click
     * calls it without a null check.
     */
    private LoginActivity.OnSwitchListener switchListener;
    // Registration form fields, rebuilt on each submit
    public static HashMap<String, String> formData;
    /**
     * phone and code are captured when the first step passes and are reused at submit, so later
     * edits to those fields are not sent. age stays "18" until a date is picked.
     */
    private String phone,code,age="18";

    /**
     * The fragment is created with an empty arguments bundle, and nothing in this class reads the
     * arguments.
     */
    public static RegistFragment newInstance() {
        Bundle args = new Bundle();
        RegistFragment fragment = new RegistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regist;
    }

    public void setSwitchListener(LoginActivity.OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    protected void initView() {
        // The view model is scoped to this fragment, so repeated initView calls on one fragment
        // get the same instance and the same LiveData.
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);

        // Each view setup starts on the phone step, with the password step hidden.
        layoutPhone.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);
        layoutPass.setVisibility(View.GONE);

        // The observer is built once and reused. Because the fragment is the lifecycle owner,
        // delivery stops when the fragment is destroyed.
        if (userObserver == null)
            userObserver = this::handleUserResult;

        viewModel.getUserData().observe(this, userObserver);
    }

    @OnClick({R.id.btn_next,R.id.ck_man,R.id.ck_woman,R.id.tv_get_code, R.id.tv_age, R.id.btn_regist, R.id.iv_back,R.id.tv_protocol})
    void click(View v) {
        Intent intent1;
        switch (v.getId()) {
            case R.id.btn_next:
                // requireNonNull makes a null text throw here instead of showing a toast.
                phone = Objects.requireNonNull(etPhone.getText()).toString().trim();
                code = Objects.requireNonNull(etCode.getText()).toString().trim();
                // Only the trimmed length is checked, and it must be exactly 11. A 10-character
                // entry, for example, shows the toast and stays on this step.
                if (TextUtils.isEmpty(phone) || phone.length() != 11)
                    ToastUtil.showShortToast("手机号不能为空或手机号位数不正确！");
                else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast("验证码不能为空");
                } else {
                    // Moving on only swaps visibility. The code is not verified here; it travels
                    // later with the registration request.
                    layoutPhone.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    layoutPass.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_regist:
                submitRegist();
                break;

            case R.id.ck_man:
                // Both boxes are set by hand so that only the tapped one stays checked, and the
                // label colours follow the choice.
                gender=1;
                checkBoxMan.setChecked(true);
                checkBoxWoman.setChecked(false);
                tvMan.setTextColor(getResources().getColor(R.color.theme_color));
                tvWoman.setTextColor(getResources().getColor(R.color.gray_color));
                break;

            case R.id.ck_woman:
                gender=2;
                checkBoxMan.setChecked(false);
                checkBoxWoman.setChecked(true);
                tvMan.setTextColor(getResources().getColor(R.color.gray_color));
                tvWoman.setTextColor(getResources().getColor(R.color.theme_color));
                break;

            case R.id.tv_get_code:
                // Passing this check only installs a new click listener on tvGetCode, replacing
                // the one that routes to click(). That listener is then run at once, so the code is
                // sent on this tap.
                if (TextUtils.isEmpty(Objects.requireNonNull(etPhone.getText()).toString().trim()) || Objects.requireNonNull(etPhone.getText()).toString().trim().length() != 11) {
                    ToastUtil.showShortToast("手机号不能为空或手机号位数不正确！");
                } else {
                    setGetCodeListener();
                    tvGetCode.performClick();
                }
                break;

            case R.id.iv_back:
                // Hands control back to the host through the switch listener with index 0.
                switchListener.onSwitch(0);
                break;

            case R.id.tv_age:
                showAgePicker();
                break;

            case R.id.tv_protocol:
                intent1 = new Intent(getActivity(), WebActivity.class);
                // The agreement page opens in WebActivity with the resolved URL, type 0 and a
                // title.
                intent1.putExtra("url", HttpClient.resolveUrl(ApiClient.XIEYI_URL));
                intent1.putExtra("type", 0);
                intent1.putExtra("title", "用户协议");
                startActivity(intent1);
                break;
        }
    }

    private void showAgePicker() {
        // The current year is read once here and passed to updateAge, so the age uses the same
        // year as the picker's upper bound.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        DatePicker picker = new DatePicker(getActivity());
        picker.setTitle("年龄选择");
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setDateRangeStart(1970, 1, 1);
        picker.setDateRangeEnd(currentYear, 12, 31);
        picker.setSelectedItem(2000, 1, 1);
        picker.setThemeColor(getResources().getColor(R.color.theme_color));
        picker.setOnDateSelectedListener((year, month, day) -> {
            updateAge(currentYear,year,month,day);
        });
        picker.show();
    }
    /**
     * Age is the current year minus the picked year, both parsed from strings. Month and day are
     * not used, so any day picked in 2000, viewed 18 years later, gives 18.
     */
    private void updateAge(int currentYear,String birthYear,String birthMonth,String birthDate){
        tvAge.setText((currentYear-Integer.parseInt(birthYear))+"岁");
        age=String.valueOf(currentYear-Integer.parseInt(birthYear));
    }

    /**
     * The checks run in order and stop at the first failure: nickname, first password,
     * confirmation, match, then gender. The request is sent only when all of them pass.
     */
    private void submitRegist() {
        String nickname = Objects.requireNonNull(etName.getText()).toString().trim();
        String password1 = Objects.requireNonNull(etPass1.getText()).toString().trim();
        String password2 = Objects.requireNonNull(etPass2.getText()).toString().trim();
        // The invite code is optional and goes into the map only when it is non-empty.
        String inviteCode = etInviteCode.getText().toString().trim();
        String genderId=gender+"";

        if(TextUtils.isEmpty(nickname)) {
            ToastUtil.showShortToast("昵称不能为空");
        } else if(TextUtils.isEmpty(password1)) {
            ToastUtil.showShortToast("密码不能为空");
        } else if(TextUtils.isEmpty(password2)) {
            ToastUtil.showShortToast("请确认密码");
        } else if(!password1.equals(password2))
            ToastUtil.showShortToast("两次输入的密码不匹配，请重新输入");
        else if(gender==0)
            ToastUtil.showShortToast("请选择性别");
        else {
            // A fresh map replaces the previous one on each valid submit. register() takes no
            // arguments and is called right after the map is filled.
            formData = new HashMap<>();
            formData.put("phone",phone);
            formData.put("code",code);
            formData.put("age",age);
            formData.put("password",password1);
            formData.put("genderId",genderId);
            formData.put("nickname",nickname);
            formData.put("device",APP.getInstance().getDeviceChannel());
            if(!TextUtils.isEmpty(inviteCode))
                formData.put("inviteCode",inviteCode);
            viewModel.register();
            LoadingDialogManager.getInstance().show(getContext(), "正在注册...");
            // The button stays disabled until handleUserResult sees a failed result, so the user
            // cannot start a second request while one is pending.
            btnRegist.setEnabled(false);
        }
    }

    // Installs the handler that sends the code and starts the resend countdown
    private void setGetCodeListener(){
        tvGetCode.setOnClickListener(v -> {
            String phoneInput = Objects.requireNonNull(etPhone.getText()).toString().trim();
            // The phone is checked again because this handler runs directly on later taps, without
            // going through click.
            if (TextUtils.isEmpty(phoneInput) || phoneInput.length() != 11) {
                ToastUtil.showShortToast("手机号不能为空或手机号位数不正确！");
            } else if (tvGetCode.getText().equals("验证码") || tvGetCode.getText().equals("重新获取")) {
                viewModel.sendPhoneCode(Objects.requireNonNull(etPhone.getText()).toString().trim());
                tvGetCode.setText(60+"");
                tvGetCode.setClickable(false);
                // The timer ticks every second for 60 seconds. With 59,400 ms left, integer
                // division shows 59.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvGetCode.setText((millisUntilFinished / 1000) + "秒可重发");
                    }
                    @Override
                    public void onFinish() {
                        // Restoring the reset text lets the next tap pass the label check above.
                        tvGetCode.setText("重新获取");
                        tvGetCode.setClickable(true);
                        cancel();
                    }
                }.start();
            }
        });
    }

    private void handleUserResult(UserBean bean) {
        // Success needs a non-null bean with a non-empty uid. Anything else, including null,
        // closes the loading dialog and re-enables the register button so the user can retry.
        if (bean != null && !TextUtils.isEmpty(bean.getUid())) {
            LoadingDialogManager.getInstance().dismiss();
            // The user is stored before MainActivity starts with "open" set to true.
            APP.getInstance().setUser(bean, true);
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("open", true);
            startActivity(intent);
        } else {
            LoadingDialogManager.getInstance().dismiss();
            btnRegist.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer callbacks write to tvGetCode without null checks, so the timer is stopped
        // together with the view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
