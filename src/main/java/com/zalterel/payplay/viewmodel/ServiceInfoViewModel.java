package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.support.annotation.af;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

/**
 * Loads member info through getMemberInfo into serviceInfoData.
 */
public class ServiceInfoViewModel extends AndroidViewModel {
    public ServiceInfoViewModel(@af Application application) {
        super(application);
    }
    private final m<ServiceInfo> serviceInfoData = new m<>();

    public void loadServiceInfo(HashMap<String,String> map){
        // No uid is added, so the caller must put every needed key into the map.
        ApiClient.getMemberInfo(map, new ResultCallback<ServiceInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(ServiceInfo serviceInfo) {
                // Null results are dropped and serviceInfoData keeps its last value.
                if(serviceInfo!=null){
                    serviceInfoData.b(serviceInfo);
                }
            }
        });
    }

    public m<ServiceInfo> getServiceInfoData() {
        return serviceInfoData;
    }
}
