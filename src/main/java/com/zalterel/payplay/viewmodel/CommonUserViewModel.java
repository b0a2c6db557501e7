/*
 * Fetches the current user's configuration from ApiClient.getUserConfig and caches it in
 * SettingsStore as a fastjson string; nothing is exposed as LiveData, so the result is seen only
 * through SettingsStore.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.CommonInfo;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class CommonUserViewModel extends AndroidViewModel {
    public CommonUserViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchCommonInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getUserConfig(map, new ResultCallback<CommonInfo>() {
            @Override
            public void onSuccess(CommonInfo data) {
                if (data != null) {
                    // Serialises the whole CommonInfo. A null body leaves the previously stored
                    // value untouched, and errors only toast.
                    SettingsStore.setCommon(JSON.toJSONString(data));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }
}
