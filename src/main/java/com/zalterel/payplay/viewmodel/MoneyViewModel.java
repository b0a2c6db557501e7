package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.support.annotation.af;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.Accout;
import com.zalterel.payplay.model.MoneyBean;

import java.util.HashMap;
import java.util.List;

public class MoneyViewModel extends AndroidViewModel {


    private final m<List<MoneyBean>> moneyList = new m<>();

    private final m<Accout> account = new m<>();

    public MoneyViewModel(@af Application application) {
        super(application);
    }


    /**
     * Adds the current uid to the caller's map, replacing any uid already there.
     */
    public void loadMoneyList(HashMap<String, String> map) {
        map.put("uid", APP.boxStore().getUid());
        ApiClient.getPayConfig(map, new ListCallback<MoneyBean>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(List<MoneyBean> lists) {
                // A null list is dropped, so moneyList keeps its previous value. An empty list is
                // still passed on.
                if (lists != null) {
                    moneyList.b(lists);
                }
            }
        });
    }

    /**
     * Builds its own map, so only the uid is sent. On error account keeps its last value, and a
     * null reply is dropped too.
     */
    public void loadAccount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.boxStore().getUid());
        ApiClient.getAccount(map, new ResultCallback<Accout>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(Accout accout) {
                if (accout != null) {
                    account.b(accout);
                }
            }
        });

    }

    public m<Accout> getAccount() {
        return account;
    }

    public m<List<MoneyBean>> getMoneyList() {
        return moneyList;
    }
}
