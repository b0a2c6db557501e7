/*
 * Manages the current user's own rooms. updateRoom posts room fields through ApiClient.createRoom
 * and publishes the reply in operationResult. loadRoomList fetches a single fixed page of rooms
 * into roomList. updateRoom does not reload the list itself, so refreshing after an edit is up to
 * the caller.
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
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.RoomInfo;

import java.util.HashMap;
import java.util.List;

public class MyRoomListViewModel extends AndroidViewModel {


    private final MutableLiveData<List<RoomInfo>> roomList = new MutableLiveData<>();

    private final MutableLiveData<String> operationResult = new MutableLiveData<>();

    public MyRoomListViewModel(@NonNull Application application) {
        super(application);
    }

    public void updateRoom(HashMap<String, String> map) {
        // The caller's map carries the room fields and is changed in place to add uid.
        map.put("uid", APP.getInstance().getUid());
        ApiClient.createRoom(map, new ResultCallback<String>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
                // Only the error path dismisses the shared loading dialog.
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onSuccess(String s) {
                // The reply is published without a null check.
                operationResult.setValue(s);

            }
        });
    }

    public void loadRoomList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        // Only page 1 is requested, with number set to 50; no other page is fetched from here.
        map.put("page", "1");
        map.put("number", "50");
        ApiClient.getMyRooms(map, new ListCallback<RoomInfo>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);

            }

            @Override
            public void onSuccess(List<RoomInfo> roomInfoList) {
                // A null list is skipped, so roomList keeps its previous value.
                if (roomInfoList != null) {
                    roomList.setValue(roomInfoList);
                }
            }
        });
    }

    public MutableLiveData<String> getOperationResult() {
        return operationResult;
    }

    public MutableLiveData<List<RoomInfo>> getRoomList() {
        return roomList;
    }
}
