/*
 * Loads the signed-in user's exchange information and submits exchanges, publishing each reply to
 * its own LiveData. Both calls add the current uid. Errors only toast and leave both holders
 * unchanged, so observers see successful replies only, null bodies included.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.ExchangeBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class ExchangeCenterViewModel extends AndroidViewModel {
    private final MutableLiveData<ExchangeBean> exchangeInfo = new MutableLiveData<>();
    private final MutableLiveData<String> exchangeResult = new MutableLiveData<>();

    public ExchangeCenterViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Writes uid into the caller's map before sending it; any uid entry the caller set is
     * overwritten.
     */
    public void exchange(HashMap<String, String> req) {
        req.put("uid", APP.getInstance().getUid());
        ApiClient.exchangeBag(req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                exchangeResult.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public void loadExchangeInfo() {
        HashMap<String, String> req = new HashMap<>();
        req.put("uid", APP.getInstance().getUid());
        // Builds a fresh uid-only request, so this needs no caller input.
        ApiClient.getExchangeList(req, new ResultCallback<ExchangeBean>() {
            @Override
            public void onSuccess(ExchangeBean data) {
                exchangeInfo.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public MutableLiveData<ExchangeBean> getExchangeInfo() {
        return exchangeInfo;
    }

    public MutableLiveData<String> getExchangeResult() {
        return exchangeResult;
    }
}
