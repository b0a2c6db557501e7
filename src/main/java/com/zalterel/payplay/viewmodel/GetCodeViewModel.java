/*
 * Wraps phone verification requests: sending codes, checking them, binding a phone and resetting a
 * password, each reply going to its own LiveData. None of the methods adds a uid. Callers pass
 * complete parameter maps, except for sendCodeToPhone, which builds a phone-only map. Errors toast
 * the server message and leave the holders unchanged, and each holder follows the ApiClient call
 * noted on its method.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class GetCodeViewModel extends AndroidViewModel {
    /**
     * Filled only by sendVerifyCode, never by sendCodeToPhone.
     */
    private final MutableLiveData<String> codeResult = new MutableLiveData<>();
    private final MutableLiveData<String> checkResult = new MutableLiveData<>();
    private final MutableLiveData<String> resetResult = new MutableLiveData<>();
    private final MutableLiveData<String> bindResult = new MutableLiveData<>();

    public GetCodeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Uses ApiClient.sendForgetCode and publishes nothing on success, so callers cannot observe
     * that the code went out; only failures surface, as a toast.
     */
    public void sendCodeToPhone(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        ApiClient.sendForgetCode(map, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public void sendVerifyCode(HashMap<String, String> param) {
        // Sends the caller's map through ApiClient.sendBindCode; the reply, null included, lands
        // in codeResult.
        ApiClient.sendBindCode(param, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                codeResult.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public void checkCode(HashMap<String, String> param) {
        // Goes through ApiClient.bindPhone. The reply fills checkResult.
        ApiClient.bindPhone(param, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                checkResult.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    /**
     * Exposes the holder that resetPassword fills.
     */
    public MutableLiveData<String> getResetResult() {
        return resetResult;
    }

    public void resetPassword(HashMap<String, String> param) {
        // Goes through ApiClient.updatePwd. The reply fills resetResult.
        ApiClient.updatePwd(param, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                resetResult.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    /**
     * Exposes the holder that bindPhone fills.
     */
    public MutableLiveData<String> getBindResult() {
        return bindResult;
    }

    public void bindPhone(HashMap<String, String> param) {
        // Goes through ApiClient.findPwd. The reply fills bindResult.
        ApiClient.findPwd(param, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                bindResult.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public MutableLiveData<String> getCheckResult() {
        return checkResult;
    }

    public MutableLiveData<String> getCodeResult() {
        return codeResult;
    }
}
