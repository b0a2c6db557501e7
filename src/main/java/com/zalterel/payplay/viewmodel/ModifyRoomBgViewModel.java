/*
 * Lists the background models available for a room and switches the room to a chosen one. Both
 * requests send the current uid as operator together with the room id. loadRoomBgs publishes the
 * list to roomBgList, and changeRoomBg publishes the server reply to modelResult. Errors are only
 * toasted, and both LiveData values stay as they were.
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
import com.zalterel.payplay.model.RoomBgModel;

import java.util.HashMap;
import java.util.List;

public class ModifyRoomBgViewModel extends AndroidViewModel {


    private final MutableLiveData<List<RoomBgModel>> roomBgList = new MutableLiveData<>();

    private final MutableLiveData<String> modelResult = new MutableLiveData<>();

    public ModifyRoomBgViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadRoomBgs(String roomId) {
        // Each call builds a fresh map from the arguments, so callers pass plain ids and never a
        // map.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("operator", APP.getInstance().getUid());
        map.put("roomId", roomId);
        ApiClient.getModelList(map, new ListCallback<RoomBgModel>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(List<RoomBgModel> models) {
                // The list is published without a null check, so observers must handle a null
                // list.
                roomBgList.setValue(models);
            }
        });
    }

    public void changeRoomBg(String roomId, String modelId) {
        // The model id joins the same operator and room id sent by loadRoomBgs.
        HashMap<String, String> map = new HashMap<>(3);
        map.put("operator", APP.getInstance().getUid());
        map.put("roomId", roomId);
        map.put("modelId", modelId);
        ApiClient.changeRoomModel(map, new ResultCallback<String>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(String s) {
                // The reply is published as is, even when null. changeRoomBg does not reload
                // roomBgList.
                modelResult.setValue(s);
            }
        });
    }

    public MutableLiveData<List<RoomBgModel>> getRoomBgList() {
        return roomBgList;
    }

    public MutableLiveData<String> getModelResult() {
        return modelResult;
    }
}
