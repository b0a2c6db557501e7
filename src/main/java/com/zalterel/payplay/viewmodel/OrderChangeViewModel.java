/*
 * Sends an order status change through ApiClient.updateOrderStatus with the current uid added, and
 * publishes the returned OrderRelation in orderRelation. The reply is published as is, including
 * null. An error only shows a toast and keeps the last value.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.OrderRelation;

import java.util.HashMap;

public class OrderChangeViewModel extends AndroidViewModel {


    private final MutableLiveData<OrderRelation> orderRelation = new MutableLiveData<>();

    public OrderChangeViewModel(@NonNull Application application) {
        super(application);
    }


    public void changeOrder(HashMap<String, String> map) {
        // The caller's map must already hold the order fields; only uid is added, replacing any
        // uid present.
        map.put("uid", APP.getInstance().getUid());
        ApiClient.updateOrderStatus(map, new ResultCallback<OrderRelation>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(OrderRelation orderBean) {
                // No null check, so observers may receive null.
                orderRelation.setValue(orderBean);
            }
        });


    }

    public MutableLiveData<OrderRelation> getOrderRelation() {
        return orderRelation;
    }
}
