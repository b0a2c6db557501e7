/*
 * Pays an order and loads the pay methods offered to the current user. pay sends the caller's map
 * plus uid through payOrder and publishes the reply string. loadPayTypes publishes the pay type
 * list from getPayTypes. Errors only show a toast and leave both LiveData values unchanged.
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
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.PayType;

import java.util.HashMap;
import java.util.List;

public class PayViewModel extends AndroidViewModel {


    private final MutableLiveData<List<PayType>> payTypeList = new MutableLiveData<>();

    private final MutableLiveData<String> payResult = new MutableLiveData<>();

    public PayViewModel(@NonNull Application application) {
        super(application);
    }


    public void pay(HashMap<String, String> map) {
        // The caller's map is changed in place, and any uid it held is replaced.
        map.put("uid", APP.getInstance().getUid());
        ApiClient.payOrder(map, new ResultCallback<String>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(String s) {
                // Published as is, even when the reply is null.
                payResult.setValue(s);
            }
        });
    }

    public void loadPayTypes() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getPayTypes(map, new ListCallback<PayType>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(List<PayType> lists) {
                // Both null and empty replies are dropped. For example, a reply with zero pay
                // types leaves payTypeList at its previous value, so observers never receive an
                // empty list.
                if (lists == null || lists.size() == 0) {
                    return;
                }
                payTypeList.setValue(lists);
            }
        });
    }

    public MutableLiveData<String> getPayResult() {
        return payResult;
    }

    public MutableLiveData<List<PayType>> getPayTypeList() {
        return payTypeList;
    }
}
