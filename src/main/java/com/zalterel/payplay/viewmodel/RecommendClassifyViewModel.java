package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.support.annotation.af;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.model.DiscoverBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Loads a list of DiscoverBean.ListBean through getMemberServerLists into classifyData.
 */
public class RecommendClassifyViewModel extends AndroidViewModel {

    private final m<List<DiscoverBean.ListBean>> classifyData=new m<>();
    public RecommendClassifyViewModel(@af Application application) {
        super(application);
    }

    public void loadClassify(HashMap<String,String> map) {
        map.put("uid", APP.boxStore().getUid());
        // Always sends number=12, replacing any value the caller set.
        map.put("number","12");
        ApiClient.getMemberServerLists(map, new ListCallback<DiscoverBean.ListBean>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<DiscoverBean.ListBean> list) {
                // A null list is dropped; an empty list is still passed on.
                if(list!=null){
                    classifyData.b(list);
                }
            }
        });
    }

    public m<List<DiscoverBean.ListBean>> getClassifyData() {
        return classifyData;
    }
}
