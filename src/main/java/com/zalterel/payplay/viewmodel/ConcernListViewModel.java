/*
 * Loads ConcernBean lists into three separate LiveData holders: concerns and filteredConcerns both
 * come from ApiClient.getFollowLists, and recommendConcerns comes from ApiClient.getFansLists.
 * Each load writes only its own holder, so a screen can observe the plain and filtered follow
 * lists independently. Null lists are dropped and the last value stays in place; errors show the
 * server message as a toast.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.model.ConcernBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class ConcernListViewModel extends AndroidViewModel {
    private final MutableLiveData<List<ConcernBean>> concerns = new MutableLiveData<>();
    private final MutableLiveData<List<ConcernBean>> filteredConcerns = new MutableLiveData<>();
    private final MutableLiveData<List<ConcernBean>> recommendConcerns = new MutableLiveData<>();

    public ConcernListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds a one-entry request whose uid is the given req rather than the signed-in user, so any
     * user's list can be loaded.
     */
    public void loadConcerns(String req) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", req);
        ApiClient.getFollowLists(map, new ListCallback<ConcernBean>() {
            @Override
            public void onSuccess(List<ConcernBean> datas) {
                if (datas != null)
                    concerns.setValue(datas);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });

    }

    /**
     * Passes the caller's map as it is. Any filter or paging keys come from the caller, and no uid
     * is added.
     */
    public void loadFilteredConcerns(HashMap<String, String> map) {
        ApiClient.getFollowLists(map, new ListCallback<ConcernBean>() {
            @Override
            public void onSuccess(List<ConcernBean> datas) {
                if (datas != null) {
                    filteredConcerns.setValue(datas);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    /**
     * Although it uses the same bean type as the follow lists, this calls getFansLists; the caller
     * supplies every parameter.
     */
    public void loadRecommendConcerns(HashMap<String, String> map) {
        ApiClient.getFansLists(map, new ListCallback<ConcernBean>() {
            @Override
            public void onSuccess(List<ConcernBean> datas) {
                if (datas != null) {
                    recommendConcerns.setValue(datas);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public MutableLiveData<List<ConcernBean>> getFilteredConcerns() {
        return filteredConcerns;
    }

    public MutableLiveData<List<ConcernBean>> getRecommendConcerns() {
        return recommendConcerns;
    }

    public MutableLiveData<List<ConcernBean>> getConcerns() {
        return concerns;
    }
}
