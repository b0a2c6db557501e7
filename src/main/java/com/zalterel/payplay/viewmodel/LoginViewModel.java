/*
 * Runs two sign-in requests, phone login and third-party registration, and publishes the resulting
 * UserBean through one shared LiveData. Both requests feed the same stream, so an observer cannot
 * tell which call produced a value. A null value marks failure; on that path the server message is
 * toasted and the shared loading dialog is dismissed.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.UserBean;

import java.util.HashMap;

public class LoginViewModel extends AndroidViewModel {

    /**
     * Holds the latest sign-in outcome from either method; null after a request means that request
     * failed.
     */
    private final MutableLiveData<UserBean> userData = new MutableLiveData<UserBean>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }


    public void login(HashMap<String, String> map) {
        ApiClient.loginByPhone(map, new ResultCallback<UserBean>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
                // Null is set rather than skipped, because setValue notifies active observers and
                // they can then reset their UI on failure.
                userData.setValue(null);
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onSuccess(UserBean userBean) {
                // Unlike onError, this path leaves the loading dialog open.
                userData.setValue(userBean);
            }
        });
    }


    public void quickLogin(HashMap<String, String> map) {
        ApiClient.thirdRegister(map, new ResultCallback<UserBean>() {
            @Override
            public void onError(int i, String s) {
                userData.setValue(null);
                LoadingDialogManager.getInstance().dismiss();
                ToastUtil.showShortToast(s);

            }

            @Override
            public void onSuccess(UserBean userBean) {
                userData.setValue(userBean);
            }
        });
    }

    public MutableLiveData<UserBean> getUserData() {
        return userData;
    }
}
