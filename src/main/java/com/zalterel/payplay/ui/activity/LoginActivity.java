/*
 * Hosts the login, registration and password-reset screens as fragments swapped into
 * R.id.container. currentPage records which one is shown (0 login, 1 register, 2 reset) and
 * decides what Back does, and showFragment keeps it in step with the fragment type. The login
 * fragment is created once and reused, while the other two are built fresh on each switch and call
 * back here to return to login. Activity results are forwarded to the Umeng share API.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.umeng.socialize.UMShareAPI;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.manager.NotificationSettings;
import com.zalterel.payplay.ui.fragment.LoginFragment;
import com.zalterel.payplay.ui.fragment.RegistFragment;
import com.zalterel.payplay.ui.fragment.ResetPassWordFragment;

/**
 * 登录界面
 */

public class LoginActivity extends BaseTransparentActivity {


    private int currentPage = 0;

    /**
     * Kept so that returning from register or reset shows the same login instance.
     */
    LoginFragment loginFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        NotificationSettings.openNotificationSettings(this, this);
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
        }
        currentPage = 0;
        showFragment(loginFragment);
        loginFragment.setSwitchListener((page) -> switchToPage(page));

    }

    /**
     * Page codes other than 1 and 2 are ignored.
     */
    private void switchToPage(int page) {
        if (page == 1) {
            RegistFragment registFragment = RegistFragment.newInstance();
            showFragment(registFragment);
            // The page value passed back is not read; any callback from this fragment returns to
            // login.
            registFragment.setSwitchListener((page1) -> backToLogin(page1));
        } else if (page == 2) {
            //跳转到忘记密码页面
            ResetPassWordFragment resetPassWordFragment = ResetPassWordFragment.newInstance();
            showFragment(resetPassWordFragment);
            resetPassWordFragment.setSwitchListener((page1) -> resetToLogin(page1));
        }
    }


    /**
     * 切换fragmnet 顶替activity作用的界面
     */
    private void showFragment(Fragment fragment) {
        // Sets currentPage from the fragment's type before the replace, so callers need not set it
        // themselves.
        if (fragment instanceof LoginFragment) {
            currentPage = 0;
        } else if (fragment instanceof ResetPassWordFragment) {
            currentPage = 2;
        } else if (fragment instanceof RegistFragment) {
            currentPage = 1;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    private void resetToLogin(int currentPage) {
        //回到登录页面
        this.currentPage = 0;
        showFragment(loginFragment);
    }

    //从注册界面回到登录页面
    private void backToLogin(int pageInt) {
        showFragment(loginFragment);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On login, Back closes the activity; on register or reset it shows login instead.
        if (currentPage == 0) {
            finish();
        } else if (currentPage == 1 || currentPage == 2) {
            showFragment(loginFragment);
        }
    }

    //switch 监听
    public interface OnSwitchListener {
        void onSwitch(int page);
    }
}
