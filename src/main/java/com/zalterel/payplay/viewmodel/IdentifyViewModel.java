/*
 * Submits an identity audit for the signed-in user and loads the stored audit information, each
 * into its own LiveData. submitIdentify fills in uid and genderId from the app's user state, so
 * callers pass only the other fields. Null replies are dropped in both callbacks, keeping earlier
 * values, and errors toast.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.IdentifyInfo;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class IdentifyViewModel extends AndroidViewModel {
    private final MutableLiveData<String> identifyResult = new MutableLiveData<>();
    private final MutableLiveData<IdentifyInfo> identifyInfo = new MutableLiveData<>();

    public IdentifyViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Adds uid and genderId to the caller's map. genderId is made a string by concatenation; for
     * example 2 becomes "2". getUserBean() returning null would throw here.
     */
    public void submitIdentify(HashMap<String, String> map) {
        map.put("uid", APP.getInstance().getUid());
        map.put("genderId", "" + APP.getInstance().getUserBean().getGenderId());
        ApiClient.identityAudit(map, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A null body publishes nothing, so observers get no signal for it.
                if (data != null) {
                    identifyResult.setValue(data);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    /**
     * Reads audit info from ApiClient.getAuthInfo for the current uid.
     */
    public void loadIdentifyInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getAuthInfo(map, new ResultCallback<IdentifyInfo>() {
            @Override
            public void onSuccess(IdentifyInfo data) {
                if (data != null) {
                    identifyInfo.setValue(data);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public MutableLiveData<String> getIdentifyResult() {
        return identifyResult;
    }

    public MutableLiveData<IdentifyInfo> getIdentifyInfo() {
        return identifyInfo;
    }
}
