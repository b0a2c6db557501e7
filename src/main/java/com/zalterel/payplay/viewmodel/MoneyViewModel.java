/*
 * Loads two things for the current user. The pay configuration list from getPayConfig goes into
 * moneyList, and the Accout record from getAccount goes into account. Each request adds uid, drops
 * a null result and toasts an error, so each LiveData keeps its last good value after a failure.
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
import com.zalterel.payplay.model.Accout;
import com.zalterel.payplay.model.MoneyBean;

import java.util.HashMap;
import java.util.List;

public class MoneyViewModel extends AndroidViewModel {


    private final MutableLiveData<List<MoneyBean>> moneyList = new MutableLiveData<>();

    private final MutableLiveData<Accout> account = new MutableLiveData<>();

    public MoneyViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadMoneyList(HashMap<String, String> map) {
        // Changes the caller's map in place, replacing any uid it held. Other caller entries are
        // sent along unchanged.
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getPayConfig(map, new ListCallback<MoneyBean>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(List<MoneyBean> lists) {
                // An empty list is still published; only null is skipped.
                if (lists != null) {
                    moneyList.setValue(lists);
                }
            }
        });
    }

    public void loadAccount() {
        // Builds its own map, so the only parameter sent is uid.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getAccount(map, new ResultCallback<Accout>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(Accout accout) {
                // Null is dropped, so an observer never receives a null account from this path.
                if (accout != null) {
                    account.setValue(accout);
                }
            }
        });

    }

    public MutableLiveData<Accout> getAccount() {
        return account;
    }

    public MutableLiveData<List<MoneyBean>> getMoneyList() {
        return moneyList;
    }
}
