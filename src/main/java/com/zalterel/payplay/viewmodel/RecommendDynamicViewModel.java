/*
 * Loads moment lists from three ApiClient endpoints into two LiveData fields. loadRecommendDynamic
 * (all moments) and loadDynamicPage (followed moments) both write dynamicData, so whichever reply
 * arrives last wins, and an observer cannot tell which feed it holds. loadTopDynamic writes
 * topDynamicData separately. None of these methods adds a uid, so the caller's map must already
 * carry every parameter the server needs. In every callback, a null list is dropped and an error
 * only shows a toast.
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
import java.util.Map;
import java.util.List;

public class RecommendDynamicViewModel extends AndroidViewModel {


    private final MutableLiveData<List<DynamicBean>> dynamicData = new MutableLiveData<>();
    private final MutableLiveData<List<DynamicBean>> topDynamicData=new MutableLiveData<>();
    public RecommendDynamicViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadRecommendDynamic(HashMap<String,String> map) {
        ApiClient.getAllMoments(map, new ListCallback<DynamicBean>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<DynamicBean> list) {
                if(list!=null){
                    dynamicData.setValue(list);
                }
            }
        });
    }
    public void loadDynamicPage(HashMap<String,String> map) {
        ApiClient.getFollowMoments(map, new ListCallback<DynamicBean>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<DynamicBean> list) {
                if(list!=null){
                    dynamicData.setValue(list);
                }
            }
        });
    }

    public MutableLiveData<List<DynamicBean>> getTopDynamicData() {
        return topDynamicData;
    }

    public void loadTopDynamic(Map<String,String> map){
        map.put("number","12");
        // "number" is put into the caller's map first, so the caller sees that change. The request
        // gets a fresh HashMap copy that includes it, so later edits to the caller's map do not
        // reach the request.
        ApiClient.getMomentLists(new HashMap<>(map), new ListCallback<DynamicBean>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<DynamicBean> list) {
                if(list!=null){
                    topDynamicData.setValue(list);
                }
            }
        });
    }

    public MutableLiveData<List<DynamicBean>> getDynamicData() {
        return dynamicData;
    }
}
