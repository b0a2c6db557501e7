/*
 * Loads the current user's wealth level through ApiClient into a LiveData that screens observe.
 * Errors only show a toast, so the last loaded level stays in place.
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
import com.zalterel.payplay.model.WealthLevel;

import java.util.HashMap;

public class WealthViewModel extends AndroidViewModel {

    private final MutableLiveData<WealthLevel> wealthLevel=new MutableLiveData<>();

    public WealthViewModel(@NonNull Application application) {
        super(application);
    }

    public void  loadWealthLevel(HashMap<String, String> params){
        // Writes into the caller's map and replaces any "uid" already there with the one from APP,
        // so a map that is reused later still carries this uid.
        params.put("uid", APP.getInstance().getUid());
        ApiClient.getUserLevel(params, new ResultCallback<WealthLevel>() {
            @Override
            public void onSuccess(WealthLevel result) {
                wealthLevel.setValue(result);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    public MutableLiveData<WealthLevel> getWealthLevel() {
        return wealthLevel;
    }
}
