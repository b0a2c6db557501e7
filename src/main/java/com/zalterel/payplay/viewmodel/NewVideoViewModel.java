/*
 * Fetches the newest moments through ApiClient.getNewMoments with number fixed to 12 and type to
 * 2, and publishes a non-null list to videoList. It matches NewDynamicViewModel in every respect
 * except the type value and the LiveData that gets the result.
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

public class NewVideoViewModel extends AndroidViewModel {


    private final MutableLiveData<List<DynamicBean>> videoList = new MutableLiveData<>();

    public NewVideoViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadNewVideos(HashMap<String, String> map) {
        // These puts replace any number or type already in the caller's map, which is modified in
        // place.
        map.put("number", "12");
        map.put("type", "2");
        ApiClient.getNewMoments(map, new ListCallback<DynamicBean>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(List<DynamicBean> lists) {
                // An empty list is still published; only null is skipped.
                if (lists != null) {
                    videoList.setValue(lists);
                }
            }
        });

    }

    public MutableLiveData<List<DynamicBean>> getVideoList() {
        return videoList;
    }
}
