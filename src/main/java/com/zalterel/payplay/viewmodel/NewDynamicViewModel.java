/*
 * Fetches the newest moments through ApiClient.getNewMoments, fixing number to 12 and type to 1 on
 * the caller's map. A non-null result list is published to dynamicList. NewVideoViewModel makes
 * the same request with type 2.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.DynamicBean;

import java.util.HashMap;
import java.util.List;

public class NewDynamicViewModel extends AndroidViewModel {


    private final MutableLiveData<List<DynamicBean>> dynamicList = new MutableLiveData<>();

    public NewDynamicViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadNewDynamics(HashMap<String, String> map) {
        // These puts replace any number or type the caller set. Other caller entries pass through
        // unchanged and the map is modified in place.
        map.put("number", "12");
        map.put("type", "1");
        ApiClient.getNewMoments(map, new ListCallback<DynamicBean>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(List<DynamicBean> lists) {
                // An empty list is still published; only a null list is dropped.
                if (lists != null) {
                    dynamicList.setValue(lists);
                }
            }
        });

    }

    public MutableLiveData<List<DynamicBean>> getDynamicList() {
        return dynamicList;
    }
}
