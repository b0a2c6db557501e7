/*
 * Sends a report through ApiClient.reportUser, with the current uid added to the caller's map, and
 * posts the reply's Ids to reportData. A failure shows a toast and leaves reportData unchanged, so
 * observers hear only of successes. A null Ids on success is passed on as it is.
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

public class ReportViewModel extends AndroidViewModel {
    public ReportViewModel(@NonNull Application application) {
        super(application);
    }

    private final MutableLiveData<Ids> reportData=new MutableLiveData<>();

    public void submitReport(HashMap<String,String> map){
        map.put("uid", APP.getInstance().getUid());
        ApiClient.reportUser(map, new ResultCallback<Ids>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(Ids ids) {
                reportData.setValue(ids);
            }
        });
    }

    public MutableLiveData<Ids> getReportData() {
        return reportData;
    }
}
