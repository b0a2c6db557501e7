/*
 * Signs a user in, either by phone or ID and password or through WeChat or QQ authorization
 * obtained from the UMeng share API, and then opens MainActivity. Both paths pass a parameter map
 * to LoginViewModel, and the resulting UserBean arrives through the observed user data and goes to
 * onLoginSuccess. A user whose gender id is 0 is held in pendingUser and shown a gender dialog.
 * When MineInfoViewModel's info-update result then emits, the chosen gender is set on pendingUser
 * and onLoginSuccess runs again. The loading dialog is shown when a login starts and dismissed by
 * the callback that ends it.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.permission.PermissionRequestFailedCallback;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.MainActivity;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.LoginActivity;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.viewmodel.LoginViewModel;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 登录
 */

public class LoginFragment extends BaseFragment {
    @BindView(R.id.et_id)
    TextInputEditText etId;
    @BindView(R.id.et_pass)
    TextInputEditText etPass;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    private LoginViewModel viewModel;
    private LoginActivity.OnSwitchListener switchListener;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    /**
     * User held back while no gender has been chosen; set only by a login whose gender id is 0.
     */
    private UserBean pendingUser;
    /**
     * Gender picked in the dialog; it stays 0 until setGender runs.
     */
    private int selectedGender;
    private Observer<UserBean> userObserver;
    private Observer<String> dataObserver;
    /**
     * Sent to MainActivity as the "open" extra; it becomes true only after a gender is picked
     * here.
     */
    private boolean openMain = false;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    public void setSwitchListener(LoginActivity.OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Observers are created once and reused, so a repeated initView gives LiveData the same
        // instances for the same owner instead of adding new ones.
        if (userObserver ==null ) userObserver=(UserBean bean ) -> onUserUpdated(bean);
        if (dataObserver==null) dataObserver=( String data)->onUserInfoChanged(data);
        MineInfoViewModel.getInstance ( APP.getInstance() ).getInfoUpdateResult().observe(this,
                dataObserver);

        viewModel.getUserData().observe(this, userObserver);
    }

    private void onUserUpdated(UserBean bean) {
        // A bean without a uid is ignored, which leaves the loading dialog showing.
        if (bean != null && !TextUtils.isEmpty(bean.getUid())) {

            LoadingDialogManager.getInstance().dismiss ();
            onLoginSuccess(bean);

        }
    }

    private void onUserInfoChanged(String data ){
        // With no pending user, the update only closes the loading dialog. If selectedGender is
        // still 0, onLoginSuccess sees gender 0 again and reopens the dialog.
        if (pendingUser !=null ){

            pendingUser.setGenderId ( selectedGender );
            onLoginSuccess(pendingUser);
        }
        else {
            LoadingDialogManager.getInstance ().dismiss ();
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_regist, R.id.tv_forget, R.id.iv_wechat, R.id.iv_qq})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // requireNonNull throws if an input's text is null, rather than sending the word
                // "null".
                loginByPassword(Objects.requireNonNull(etId.getText()).toString().trim(), Objects.requireNonNull(etPass.getText()).toString().trim());
                break;
            case R.id.btn_regist:
                //跳到注册
                if (switchListener ==null ) return;
                // Code 1 switches to registration and code 2 below switches to password recovery.
                // With no listener set, the tap does nothing.
                switchListener.onSwitch(1);
                break;
            case R.id.tv_forget:
                if ( switchListener ==null ) return;
                switchListener.onSwitch ( 2 );
                //跳到忘记密码
                break;
            case R.id.iv_wechat:
                loginWithPlatform(SHARE_MEDIA.WEIXIN);
                //微信登录
                break;
            case R.id.iv_qq:
                loginWithPlatform(SHARE_MEDIA.QQ);
                //qq登录
                break;
        }
    }

    private void loginByPassword(String id, String password) {
        // Both values must be non-empty after trimming. Otherwise a toast asks for the missing
        // one, and no request or loading dialog starts.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showShortToast("请输入手机号或ID");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast("请输入密码");
            return;
        }
        LoadingDialogManager.getInstance ().show ( getActivity (  ), "正在登录" );
        HashMap<String,String> params =new HashMap<>();
        params.put("phone",id);
        params.put("password",password);
        params.put("device",APP.getInstance().getDeviceChannel());
        viewModel.login(params);
    }

    private void loginWithPlatform(SHARE_MEDIA media) {
        LoadingDialogManager.getInstance().show(getActivity(), "正在登录");
        // The result comes back on authListener, whose onError and onCancel dismiss the dialog
        // opened above.
        UMShareAPI.get( Objects.requireNonNull(getActivity())).getPlatformInfo(getActivity(), media, authListener);
    }

    /**
     * 授权回掉
     */
    UMAuthListener authListener = new UMAuthListener() {

        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Maps the platform profile keys "name", "openid" and "accessToken" to the server's
            // field names. A missing key puts null into the map.
            HashMap<String,String> params =new HashMap<>();
            params.put("nickname",data.get("name"));//昵称
            params.put("openId",data.get("openid"));//平台openid
            params.put("passToken",data.get("accessToken"));//accessToken
            params.put("device",APP.getInstance().getDeviceChannel());//手机设备
            // Any platform other than WEIXIN is sent as type "2".
            params.put("type",platform == SHARE_MEDIA.WEIXIN ? "1" :"2");//1为微信登录,2为qq
            viewModel.quickLogin(params);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialogManager.getInstance().dismiss();
            LogUtils.log(platform.getName() + "登录失败");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialogManager.getInstance().dismiss();
            LogUtils.log(platform.getName() + "登录取消");
        }
    };

    @PermissionRequestFailedCallback
    public void onPermissionRequestFailed() {
        ToastUtil.showShortToast("请打开权限再登录");
    }

    private void onLoginSuccess(UserBean bean) {

        // Gender 0 marks a new user. The user is stored with setUser(bean, false), and navigation
        // waits for the gender dialog.
        if (bean.getGenderId() == 0) {//新用户选择性别
            pendingUser = bean;
            APP.getInstance().setUser(bean,false);

            DialogManager2.getInstance().showSexSelectDialog(getContext(), gender -> setGender(gender));
        } else {
            // A user with a gender is stored with setUser(bean, true), then MainActivity starts
            // and the hosting activity is finished, so Back does not return to the login screen.
            APP.getInstance().setUser(bean, true);
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("open",openMain);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void setGender(int gender) {
        selectedGender = gender ;
        // Only records the choice. onUserInfoChanged applies it when MineInfoViewModel reports an
        // update.
        openMain = true;
    }
}
