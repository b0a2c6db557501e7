/*
 * Backs order creation with two requests, each publishing to its own LiveData. bookOrder loads the
 * Ids the order needs into idsData, and pubServer submits the order and publishes the reply string
 * to orderResult. Both add the current uid first. A failure only shows a toast and leaves the
 * LiveData at its previous value.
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
import com.zalterel.payplay.model.Ids;

import java.util.HashMap;
import java.util.Map;

public class MakeOrderViewModel extends AndroidViewModel {


    private final MutableLiveData<Ids> idsData = new MutableLiveData<>();
    private final MutableLiveData<String> orderResult = new MutableLiveData<>();

    public MakeOrderViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadIds(HashMap<String, String> map) {
        // Changes the caller's map in place, replacing any uid it already held.
        map.put("uid", APP.getInstance().getUid());
        ApiClient.bookOrder(map, new ResultCallback<Ids>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(Ids ids) {
                // Null replies are dropped, so observers only receive real Ids.
                if (ids != null) {
                    idsData.setValue(ids);
                }
            }
        });


    }

    public void submitOrder(Map<String, String> map) {
        map.put("uid", APP.getInstance().getUid());
        // A new HashMap is built from map, so any Map implementation can be passed in. The uid
        // added on the previous line is part of the copy.
        ApiClient.pubServer(new HashMap<>(map), new ResultCallback<String>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(String s) {
                // A null reply is not published, so orderResult keeps its last value.
                if (s != null) {
                    orderResult.setValue(s);
                }
            }
        });

    }

    public MutableLiveData<String> getOrderResult() {
        return orderResult;
    }

    public MutableLiveData<Ids> getIds() {
        return idsData;
    }
}
