/*
 * Sends action requests for the signed-in user through ApiClient.collectAction, visitAction,
 * watchAction and likeAction, and after a qualifying successful collect it checks the relation
 * with the other user and may post an EventSendPush on the default EventBus. Only submitCollection
 * publishes to resultData. The other senders ignore success and either toast or drop errors.
 * getInstance hands out a lazily created shared instance, while the public constructor still
 * allows separate ones.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.EventSendPush;
import com.zalterel.payplay.model.RelationBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommonCollectionViewModel extends AndroidViewModel {
    /**
     * Process-wide instance returned by getInstance; it keeps the Application it was built with
     * for the life of the process.
     */
    private static CommonCollectionViewModel instance;
    private final MutableLiveData<String> resultData = new MutableLiveData<>();

    /**
     * Creates the instance on the first call under the class lock; later calls return it and
     * ignore their application argument.
     */
    public static CommonCollectionViewModel getInstance(Application application) {
        if (instance == null) {
            synchronized (CommonCollectionViewModel.class) {
                if (instance == null) {
                    instance = new CommonCollectionViewModel(application);
                }
            }
        }
        return instance;
    }

    public CommonCollectionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks ApiClient.getFriendInfo for the relation between the current uid and otherUid. Only a
     * relation of 0 posts EventSendPush(type, otherUid); any other value or a null body posts
     * nothing, and failures toast the server message.
     */
    public void checkRelationAndPush(String otherUid, int type) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("uid", APP.getInstance().getUid());
        map.put("otheruid", otherUid);
        ApiClient.getFriendInfo(map, new ResultCallback<RelationBean>() {
            @Override
            public void onSuccess(RelationBean data) {
                if (data != null) {
                    if (data.getRelation() == 0)
                        EventBus.getDefault().post(new EventSendPush(type, otherUid));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    /**
     * Writes the current uid into the caller's map, so the caller sees it afterwards, and sends a
     * copy of that map.
     */
    public void submitCollection(Map<String, String> map) {
        map.put("uid", APP.getInstance().getUid());
        ApiClient.collectAction(new HashMap<>(map), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    resultData.setValue(data);
                    // The callback reads the caller's map, not the copy that was sent. With type
                    // "1" and status "1" it checks soleid with push type 6; type "1" with status
                    // "0" pushes nothing.
                    if (map.get("type") != null && "1".equals(map.get("type")) && map.get("status") != null && "1".equals(map.get("status")))
                        checkRelationAndPush(map.get("soleid"), 6);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    /**
     * Sends the map unchanged with no uid added; success and failure are both ignored.
     */
    public void reportCollection(HashMap<String, String> map) {
        ApiClient.visitAction(map, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    /**
     * Adds uid to the caller's map and sends that same map rather than a copy; success is ignored
     * and errors toast.
     */
    public void postOrderAction(HashMap<String, String> map) {
        map.put("uid", APP.getInstance().getUid());
        ApiClient.watchAction(map, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    /**
     * Same flow as postOrderAction, but it sends a copy of the map after adding uid.
     */
    public void postStatusAction(Map<String, String> map) {
        map.put("uid", APP.getInstance().getUid());
        ApiClient.likeAction(new HashMap<>(map), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    /**
     * Returns the mutable holder itself, so observers could also set values on it.
     */
    public MutableLiveData<String> getResultData() {
        return resultData;
    }
}
