/*
 * Sends group-binding requests for the logged-in user and reports the results through LiveData.
 * bindGroup posts the uid and an invite code, and on success sets bindResult to the fixed text
 * "success". loadGroupInfo fetches the user's group binding into groupInfo. On failure both
 * methods only show a short toast and leave the LiveData values unchanged, so observers hear
 * nothing.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.BindGroupInfo;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class BindGroupViewModel extends AndroidViewModel {

    private final MutableLiveData<String> bindResult = new MutableLiveData<>();
    private final MutableLiveData<BindGroupInfo> groupInfo = new MutableLiveData<>();

    public BindGroupViewModel(@NonNull Application application) {
        super(application);
    }

    public void bindGroup(String inviteCode) {
        HashMap<String, String> params = new HashMap<>(2);
        // The uid is read from the application singleton at call time, so it follows whichever
        // user is logged in at that moment.
        String uid = APP.getInstance().getUid();
        params.put("uid", uid);
        params.put("code", inviteCode);
        ApiClient.bindInvite(params, new ResultCallback<String>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(String bean) {
                // Every success sets the same string. LiveData still notifies active observers on
                // each setValue, so each successful bind triggers a callback.
                bindResult.setValue("success");
            }
        });
    }


    public void loadGroupInfo(){
        HashMap<String, String> params = new HashMap<>(1);
        String uid = APP.getInstance().getUid();
        params.put("uid", uid);
        ApiClient.isBindGroup(params, new ResultCallback<BindGroupInfo>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(BindGroupInfo bean) {
                // The bean is published without a null check, so observers must handle a null
                // value.
                groupInfo.setValue(bean);
            }
        });
    }

    public MutableLiveData<String> getBindResult() {
        return bindResult;
    }

    public MutableLiveData<BindGroupInfo> getGroupInfo() {
        return groupInfo;
    }
}
