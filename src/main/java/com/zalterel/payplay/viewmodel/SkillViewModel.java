/*
 * Groups four ApiClient calls about skills behind three LiveData fields. loadAutherType sends a
 * single "tos" value and posts the AutherType it gets back. loadSkillInfo and clearSkillInfo both
 * add the uid and share skillInfoData: the first fills it with the audit info, and the second
 * resets it to null once skillAudit succeeds. loadServiceInfo posts the reply from addServer to
 * serviceData. Every error path only shows a toast and leaves the fields unchanged.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.AutherType;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.model.SkillInfo;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class SkillViewModel extends AndroidViewModel {
    public SkillViewModel(@NonNull Application application) {
        super(application);
    }

    private final MutableLiveData<SkillInfo> skillInfoData=new MutableLiveData<>();
    private final MutableLiveData<ServiceInfo> serviceData=new MutableLiveData<>();
    private final MutableLiveData<AutherType> autherTypeData=new MutableLiveData<>();

    public void loadAutherType(String tos){
        // An initial capacity of 1 fits the single entry this map ever holds.
        HashMap<String,String> map=new HashMap<>(1);
        map.put("tos",tos);
        ApiClient.getAuthType(map, new ResultCallback<AutherType>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(AutherType autherType) {
                // There is no null check here, so observers of autherTypeData may receive null.
                autherTypeData.setValue(autherType);
            }
        });
    }

    public void loadSkillInfo(HashMap<String,String> map){
        map.put("uid",APP.getInstance().getUid());
        ApiClient.getSkillAuditInfo(map, new ResultCallback<SkillInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(SkillInfo skillInfo) {
                if(skillInfo!=null){
                    skillInfoData.setValue(skillInfo);
                }
            }
        });
    }

    public void clearSkillInfo(HashMap<String,String> map){
        map.put("uid",APP.getInstance().getUid());
        ApiClient.skillAudit(map, new ResultCallback<SkillInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(SkillInfo skillInfo) {
                // The SkillInfo from skillAudit is discarded. Posting null tells skillInfoData
                // observers the info was cleared, and loadSkillInfo never does this because it
                // skips null results.
                skillInfoData.setValue(null);
            }
        });
    }

    public MutableLiveData<AutherType> getAutherTypeData() {
        return autherTypeData;
    }

    public void loadServiceInfo(HashMap<String,String> map){
        map.put("uid",APP.getInstance().getUid());
        // The request goes to ApiClient.addServer, and its reply is posted to serviceData without
        // any check, null included.
        ApiClient.addServer(map, new ResultCallback<ServiceInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(ServiceInfo serviceInfo) {
                serviceData.setValue(serviceInfo);
            }
        });
    }

    public MutableLiveData<SkillInfo> getSkillInfoData() {
        return skillInfoData;
    }

    public MutableLiveData<ServiceInfo> getServiceData() {
        return serviceData;
    }
}
