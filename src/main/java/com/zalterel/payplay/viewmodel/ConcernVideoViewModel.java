/*
 * Loads a page of DynamicBean items from ApiClient.getNewMoments into videos, with page size and
 * type fixed inside loadVideos. Null lists keep the previous value, and errors toast.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class ConcernVideoViewModel extends AndroidViewModel {
    private final MutableLiveData<List<DynamicBean>> videos = new MutableLiveData<>();

    public ConcernVideoViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadVideos(HashMap<String, String> map) {
        // These puts overwrite any number or type the caller set and stay in the caller's map, so
        // every request asks for 12 items of type "2".
        map.put("number", "12");
        map.put("type", "2");
        ApiClient.getNewMoments(map, new ListCallback<DynamicBean>() {
            @Override
            public void onSuccess(List<DynamicBean> datas) {
                if (datas != null)
                    videos.setValue(datas);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public MutableLiveData<List<DynamicBean>> getVideos() {
        return videos;
    }
}
