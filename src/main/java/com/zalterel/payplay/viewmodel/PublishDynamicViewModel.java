/*
 * Sends a map of post fields, with the current user's uid added, to ApiClient.publishMoment and
 * exposes the returned Ids through idsData. On error it shows the server message as a short toast
 * and posts null, so an observer can tell a failure from a success by checking for null.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.Ids;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class PublishDynamicViewModel extends AndroidViewModel {

    private final MutableLiveData<Ids> idsData=new MutableLiveData<>();
    public PublishDynamicViewModel(@NonNull Application application) {
        super(application);
    }
    public void publishDynamic(HashMap<String,String> map) {
        // The caller's map is changed in place, and any "uid" it already held is overwritten.
        map.put("uid", APP.getInstance().getUid());
        ApiClient.publishMoment(map, new ResultCallback<Ids>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
                idsData.setValue(null);
            }

            @Override
            public void onSuccess(Ids ids) {
                // A null Ids leaves idsData unchanged, so it receives null only after an error.
                if(ids!=null){
                    idsData.setValue(ids);
                }
            }
        });

    }

    public MutableLiveData<Ids> getIdsData() {
        return idsData;
    }
}
