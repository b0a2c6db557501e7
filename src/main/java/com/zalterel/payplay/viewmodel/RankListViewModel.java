/*
 * Loads ranking data through two separate ApiClient requests, each tagged with the current user's
 * uid, and publishes the results in two LiveData fields that share no other state. loadRankList
 * fills rankListData with a whole RankListBean, while loadRankLists fills listsData with a bare
 * list of ListsBean entries. Errors only show a toast and leave both values as they were, so
 * observers see no change on failure.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.RankListBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class RankListViewModel extends AndroidViewModel {
    private final MutableLiveData<RankListBean> rankListData = new MutableLiveData<>();
    private final MutableLiveData<List<RankListBean.ListsBean>> listsData = new MutableLiveData<>();

    public RankListViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadRankList(HashMap<String, String> map) {
        // The uid is written into the caller's own map, so the caller sees that key afterwards.
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getRoomRanking(map, new ResultCallback<RankListBean>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(RankListBean result) {
                // There is no null check, so whatever the callback delivers replaces the current
                // value, null included; the same holds for listsData below.
                rankListData.setValue(result);
            }
        });
    }

    public void loadRankLists(HashMap<String, String> map) {
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getRankingAllLists(map, new ListCallback<RankListBean.ListsBean>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<RankListBean.ListsBean> list) {
                listsData.setValue(list);
            }
        });
    }

    public MutableLiveData<List<RankListBean.ListsBean>> getListsData() {
        return listsData;
    }

    public MutableLiveData<RankListBean> getRankListData() {
        return rankListData;
    }
}
