package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.support.annotation.af;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.Ids;

import java.util.HashMap;

public class MakeOrderViewModel extends AndroidViewModel {


    private final m<Ids> idsData = new m<>();
    private final m<String> orderResult = new m<>();

    public MakeOrderViewModel(@af Application application) {
        super(application);
    }


    /**
     * Writes the current uid into the caller's map, replacing any uid already there, before
     * requesting ids.
     */
    public void loadIds(HashMap<String, String> map) {
        map.put("uid", APP.boxStore().getUid());
        ApiClient.bookOrder(map, new ResultCallback<Ids>() {
            @Override
            public void onError(int i, String s) {
                // On error idsData is left unchanged.
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(Ids ids) {
                // A null result is dropped, so idsData keeps its last value.
                if (ids != null) {
                    idsData.b(ids);
                }
            }
        });


    }

    /**
     * Same pattern for submitting. uid is added to the caller's map, and a null reply is not
     * passed on.
     */
    public void submitOrder(HashMap<String, String> map) {
        map.put("uid", APP.boxStore().getUid());
        ApiClient.getPubServer(map, new ResultCallback<String>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    orderResult.b(s);
                }
            }
        });

    }

    public m<String> getOrderResult() {
        return orderResult;
    }

    public m<Ids> getIds() {
        return idsData;
    }
}
