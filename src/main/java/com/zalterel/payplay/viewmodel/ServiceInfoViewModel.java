/*
 * Loads a member's service info with ApiClient.getMemberInfo and exposes it in serviceInfoData.
 * The caller's map is sent as it is, with no uid added, so it must hold every parameter the
 * request needs. Errors only show a toast, and a null result is skipped, which leaves the last
 * posted value in place.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class ServiceInfoViewModel extends AndroidViewModel {
    public ServiceInfoViewModel(@NonNull Application application) {
        super(application);
    }
    private final MutableLiveData<ServiceInfo> serviceInfoData = new MutableLiveData<>();

    public void loadServiceInfo(HashMap<String,String> map){
        ApiClient.getMemberInfo(map, new ResultCallback<ServiceInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(ServiceInfo serviceInfo) {
                if(serviceInfo!=null){
                    serviceInfoData.setValue(serviceInfo);
                }
            }
        });
    }

    public MutableLiveData<ServiceInfo> getServiceInfoData() {
        return serviceInfoData;
    }
}
