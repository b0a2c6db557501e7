/*
 * Requests a list of member servers from ApiClient.getMemberServerLists and exposes it as
 * classifyData. Before sending, the current uid and a fixed "number" of "12" are added to the
 * request map, overwriting any values the caller set for those keys. Errors only show a toast, and
 * a null list is ignored, so observers keep the last list they saw.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.model.DiscoverBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class RecommendClassifyViewModel extends AndroidViewModel {

    private final MutableLiveData<List<DiscoverBean.ListBean>> classifyData=new MutableLiveData<>();
    public RecommendClassifyViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadClassify(HashMap<String,String> map) {
        map.put("uid", APP.getInstance().getUid());
        // The value is stored as the string "12", because the map holds only strings.
        map.put("number","12");
        ApiClient.getMemberServerLists(map, new ListCallback<DiscoverBean.ListBean>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<DiscoverBean.ListBean> list) {
                if(list!=null){
                    classifyData.setValue(list);
                }
            }
        });
    }

    public MutableLiveData<List<DiscoverBean.ListBean>> getClassifyData() {
        return classifyData;
    }
}
