/*
 * Handles phone sign-up against ApiClient. sendPhoneCode asks for an SMS code for a phone number.
 * register submits the form held in RegistFragment.formData and posts the resulting UserBean to
 * userData. LoadingDialogManager's dialog is dismissed on both error paths, and neither success
 * callback touches it. getInstance keeps one shared instance, created with double-checked locking,
 * apart from any instance the lifecycle framework makes.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.fragment.RegistFragment;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class RegisterViewModel extends AndroidViewModel {
    private final MutableLiveData<UserBean> userData = new MutableLiveData<>();
    private static RegisterViewModel instance;
    public RegisterViewModel(@NonNull Application application) {
        super(application);
    }
    public static RegisterViewModel getInstance(Application application) {
        if (instance == null) {
            synchronized (RegisterViewModel.class) {
                if (instance == null) {
                    instance = new RegisterViewModel(application);
                }
            }
        }
        return instance;
    }
    public void sendPhoneCode(String phone){
        HashMap<String,String> map=new HashMap<>();
        map.put("phone",phone);
        ApiClient.registerBySms(map, new ResultCallback<UserBean>() {
            @Override
            public void onError(int code, String message) {
                LoadingDialogManager.getInstance().dismiss();
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(UserBean userInfo) {

            }
        });
    }
    public void register(){
        // The form is read from a static field at call time, so it must be filled in before
        // register runs. A null userData value signals failure.
        ApiClient.register(RegistFragment.formData, new ResultCallback<UserBean>() {
            @Override
            public void onError(int code, String message) {
                userData.setValue(null);
                ToastUtil.showShortToast(message);
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onSuccess(UserBean userInfo) {
                userData.setValue(userInfo);
            }
        });
    }

    public MutableLiveData<UserBean> getUserData() {
        return userData;
    }
}
