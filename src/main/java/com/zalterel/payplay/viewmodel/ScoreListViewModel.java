/*
 * Fetches the current user's bonus points log through ApiClient.getBonusPointsLog, adding the uid
 * to the caller's map, and exposes the ScoreBean in scoreData. Failures show a toast and a null
 * result is ignored, so in both cases scoreData keeps its previous value and this class never
 * posts null to it.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.ScoreBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class ScoreListViewModel extends AndroidViewModel {

    public ScoreListViewModel(@NonNull Application application) {
        super(application);
    }
    private final MutableLiveData<ScoreBean> scoreData=new MutableLiveData<>();
    public void loadScores(HashMap<String,String> map) {
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getBonusPointsLog(map, new ResultCallback<ScoreBean>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(ScoreBean scoreBean) {
                if(scoreBean!=null){
                    scoreData.setValue(scoreBean);
                }
            }
        });
    }

    public MutableLiveData<ScoreBean> getScoreData() {
        return scoreData;
    }
}
