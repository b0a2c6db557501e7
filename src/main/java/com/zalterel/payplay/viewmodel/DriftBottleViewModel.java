/*
 * Handles drift bottles in two ways: remote calls through ApiClient to upload an action, fetch the
 * user's own bottle, draw one and load card templates, and a local ObjectBox Box<BottleBean> to
 * save, list and remove bottles. Whichever local method runs first fetches the Box lazily from the
 * app's BoxStore, and later calls reuse it. Remote results flow into four LiveData holders, and
 * upload errors are split between a toast and the result holder by their JSON code. getInstance
 * shares one instance, so screens that use it see the same holders and Box.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ErrorCallback;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.http.model.ErrorInfo;
import com.zalterel.payplay.model.BottleBean;
import com.zalterel.payplay.model.BottleBean_;
import com.zalterel.payplay.model.CardItem;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;

import io.objectbox.Box;

import java.util.HashMap;
import java.util.List;

public class DriftBottleViewModel extends AndroidViewModel {
    private static DriftBottleViewModel instance;
    /**
     * Null until the first local call; each local method opens it before use.
     */
    private Box<BottleBean> bottleBox;

    public static DriftBottleViewModel getInstance(Application application) {
        if (instance == null) {
            synchronized (DriftBottleViewModel.class) {
                if (instance == null) {
                    instance = new DriftBottleViewModel(application);
                }
            }
        }
        return instance;
    }

    public void saveBottleIfAbsent(BottleBean bean) {
        if (bottleBox == null) {
            bottleBox = APP.getInstance().getBoxStore().boxFor(BottleBean.class);
        }
        // Counts stored bottles with the same voiceurl and stores bean unless exactly one exists:
        // 0 matches saves it, 1 skips it, and 2 or more saves yet another copy.
        if (bottleBox.query().equal(BottleBean_.voiceurl, bean.getVoiceurl()).build().count() != 1) {
            bottleBox.put(bean);
        }
    }

    /**
     * Receives the raw error text of an upload whose JSON code is not 100.
     */
    private final MutableLiveData<String> result = new MutableLiveData<>();
    private final MutableLiveData<List<CardItem>> cards = new MutableLiveData<>();
    private final MutableLiveData<BottleBean> bottleDetail = new MutableLiveData<>();
    private final MutableLiveData<BottleBean> drawnBottle = new MutableLiveData<>();

    public DriftBottleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Adds uid and the session token to the caller's map. getUserBean() returning null would throw
     * here.
     */
    public void submitBottleAction(HashMap<String, String> map, String eventName) {
        map.put("uid", APP.getInstance().getUid());
        map.put("token", APP.getInstance().getUserBean().getToken());
        ApiClient.uploadFloater(map, eventName, new ErrorCallback() {
            @Override
            public void onSuccess(ErrorInfo data) {

            }

            @Override
            public void onError(String message) {
                // Parses the error text as JSON. Code 100 closes the loading dialog and toasts the
                // message field; anything else, including a null parse result, goes to result
                // unparsed. Success sets nothing.
                JSONObject jsonObject = JSON.parseObject(message);
                if (jsonObject != null && jsonObject.getInteger("code") == 100) {
                    LoadingDialogManager.getInstance().dismiss();
                    ToastUtil.showShortToast(jsonObject.getString("message"));
                } else
                    result.setValue(message);
            }
        });
    }

    /**
     * Removes the bottle from the local store of favourites.
     */
    public void deleteBottle(BottleBean bean) {
        if (bottleBox == null) {
            bottleBox = APP.getInstance().getBoxStore().boxFor(BottleBean.class);
        }
        // ObjectBox removes the entity by its id.
        bottleBox.remove(bean);
    }

    public void fetchBottleDetail() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getMyVoice(map, new ResultCallback<BottleBean>() {
            @Override
            public void onSuccess(BottleBean data) {
                // Stores any reply. On error the holder is set to null with no toast, so null
                // marks both an empty fetch and a failed one.
                bottleDetail.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                bottleDetail.setValue(null);
            }
        });
    }

    public void fetchDrawnBottle() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("uid", APP.getInstance().getUid());
        // Calls getFloaterLists but expects a single BottleBean; errors toast and leave
        // drawnBottle unchanged.
        ApiClient.getFloaterLists(map, new ResultCallback<BottleBean>() {
            @Override
            public void onSuccess(BottleBean data) {
                drawnBottle.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public void fetchCards() {
        // Passes null as the parameter map, so the request carries no uid.
        ApiClient.getFloaterTemplates(null, new ListCallback<CardItem>() {
            @Override
            public void onSuccess(List<CardItem> data) {
                cards.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });

    }

    public List<BottleBean> getBottles() {
        if (bottleBox == null) {
            bottleBox = APP.getInstance().getBoxStore().boxFor(BottleBean.class);
        }
        // Reads every stored bottle synchronously on the calling thread.
        return bottleBox.getAll();
    }

    public MutableLiveData<BottleBean> getDrawnBottle() {
        return drawnBottle;
    }

    public MutableLiveData<BottleBean> getBottleDetail() {
        return bottleDetail;
    }

    public MutableLiveData<List<CardItem>> getCards() {
        return cards;
    }

    public MutableLiveData<String> getResult() {
        return result;
    }
}
