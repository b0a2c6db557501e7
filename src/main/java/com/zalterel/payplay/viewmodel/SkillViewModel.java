package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.support.annotation.af;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.AutherType;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.model.SkillInfo;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

/**
 * Three independent results: the auth type, the skill audit info, and the ServiceInfo returned by
 * addServer.
 */
public class SkillViewModel extends AndroidViewModel {
    public SkillViewModel(@af Application application) {
        super(application);
    }

    private final m<SkillInfo> skillInfoData=new m<>();
    private final m<ServiceInfo> serviceData=new m<>();
    private final m<AutherType> autherTypeData=new m<>();

    public void loadAutherType(String tos){
        // Capacity 1 because tos is the only key.
        HashMap<String,String> map=new HashMap<>(1);
        map.put("tos",tos);
        ApiClient.getAuthType(map, new ResultCallback<AutherType>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(AutherType autherType) {
                // Passed on even when null.
                autherTypeData.b(autherType);
            }
        });
    }

    public void loadSkillInfo(HashMap<String,String> map){
        map.put("uid",APP.boxStore().getUid());
        ApiClient.getSkillAuditInfo(map, new ResultCallback<SkillInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(SkillInfo skillInfo) {
                // Null results are dropped, so a null in skillInfoData can only come from
                // clearSkillInfo.
                if(skillInfo!=null){
                    skillInfoData.b(skillInfo);
                }
            }
        });
    }

    /**
     * Calls skillAudit. On success the returned SkillInfo is ignored and skillInfoData receives
     * null.
     */
    public void clearSkillInfo(HashMap<String,String> map){
        map.put("uid",APP.boxStore().getUid());
        ApiClient.skillAudit(map, new ResultCallback<SkillInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(SkillInfo skillInfo) {
                skillInfoData.b(null);
            }
        });
    }

    public m<AutherType> getAutherTypeData() {
        return autherTypeData;
    }

    /**
     * Sends the map through addServer with the current uid; the result goes to serviceData without
     * a null check.
     */
    public void loadServiceInfo(HashMap<String,String> map){
        map.put("uid",APP.boxStore().getUid());
        ApiClient.addServer(map, new ResultCallback<ServiceInfo>() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(ServiceInfo serviceInfo) {
                serviceData.b(serviceInfo);
            }
        });
    }

    public m<SkillInfo> getSkillInfoData() {
        return skillInfoData;
    }

    public m<ServiceInfo> getServiceData() {
        return serviceData;
    }
}
