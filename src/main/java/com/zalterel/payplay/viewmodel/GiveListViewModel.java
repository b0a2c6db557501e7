/*
 * Loads a gift log from ApiClient.getGiftLog into gifts for a uid and type that the caller
 * supplies rather than the signed-in user.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.model.GiveBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class GiveListViewModel extends AndroidViewModel {
    private final MutableLiveData<List<GiveBean>> gifts = new MutableLiveData<>();

    public GiveListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * req becomes uid and req2 becomes type, passed through unchanged.
     */
    public void loadGifts(String req, String req2) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("uid", req);
        map.put("type", req2);
        ApiClient.getGiftLog(map, new ListCallback<GiveBean>() {
            @Override
            public void onSuccess(List<GiveBean> datas) {
                // Stores any reply, null included, replacing the previous list; errors toast and
                // keep the old list.
                gifts.setValue(datas);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public MutableLiveData<List<GiveBean>> getGifts() {
        return gifts;
    }
}
