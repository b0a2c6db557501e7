/*
 * Sends a profile edit through ApiClient.editUserInfo with the current uid added, and publishes
 * the non-null reply string in resultData. It makes the same request as
 * MineInfoViewModel.updateInfo. On failure, however, it leaves resultData unchanged and only shows
 * the toast, so observers get no signal.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class ModifyInfoViewModel extends AndroidViewModel {


    private final MutableLiveData<String> resultData = new MutableLiveData<>();

    public ModifyInfoViewModel(@NonNull Application application) {
        super(application);
    }


    public void updateInfo(HashMap<String, String> map) {
        // The caller's map is changed in place to include uid, replacing any uid already there.
        map.put("uid", APP.getInstance().getUid());
        ApiClient.editUserInfo(map, new ResultCallback<String>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    resultData.setValue(s);
                }
            }
        });
    }

    public MutableLiveData<String> getResultData() {
        return resultData;
    }
}
