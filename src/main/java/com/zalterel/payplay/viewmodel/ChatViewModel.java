/*
 * Fetches two pieces of chat-screen state for LiveData observers. One is whether a given user is
 * currently in a room. The other is the order relation, requested with the logged-in uid.
 * loadInRoom uses the uid the caller passes, whereas loadRelation adds the app's own uid to the
 * caller's parameters.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.InRoomBean;
import com.zalterel.payplay.model.OrderRelation;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;

public class ChatViewModel extends AndroidViewModel {

    private final MutableLiveData<OrderRelation> relation = new MutableLiveData<>();
    private final MutableLiveData<InRoomBean> inRoom = new MutableLiveData<>();

    public ChatViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadInRoom(String uid) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", uid);
        ApiClient.isUserInRoom(params, new ResultCallback<InRoomBean>() {
            // Errors are ignored with no toast, so inRoom keeps its last value.
            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onSuccess(InRoomBean roomBean) {
                // The bean is published as received, with no null check.
                inRoom.setValue(roomBean);
            }
        });
    }


    public void loadRelation(HashMap<String, String> map) {
        String uid = APP.getInstance().getUid();
        // Mutates the caller's map and overwrites any "uid" key it held.
        map.put("uid", uid);
        ApiClient.getOrderRelation(map, new ResultCallback<OrderRelation>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(OrderRelation tagList) {
                relation.setValue(tagList);
            }
        });
    }

    public MutableLiveData<InRoomBean> getInRoom() {
        return inRoom;
    }

    public MutableLiveData<OrderRelation> getRelation() {
        return relation;
    }
}
