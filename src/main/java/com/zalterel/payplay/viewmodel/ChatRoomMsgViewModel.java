/*
 * Holds chat-room state for the UI in LiveData: the latest room message, the microphone-seat
 * queue, the current member's room info and the room vote. The seat queue comes from the NIM
 * chat-room service. loadQueue rebuilds micQueues with nine fixed slots, fills them from the JSON
 * entry values, then gives that same map to ChatRoomCommandSender and publishes it. Member info,
 * vote and report requests go through ApiClient with the current uid added. getInstance offers a
 * shared, lazily created instance, while the public constructor still allows separate ones.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.util.Entry;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.ChatRoomMemberInfo;
import com.zalterel.payplay.model.ChatRoomQueue;
import com.zalterel.payplay.model.RoomListMsg;
import com.zalterel.payplay.model.RoomVote;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

public class ChatRoomMsgViewModel extends AndroidViewModel {

    /**
     * Created by the first getInstance call using the Application passed then. Later calls ignore
     * their argument.
     */
    private static ChatRoomMsgViewModel instance;
    /**
     * Reused across loads and mutated in place. After a reset its keys are "master" and "mic1" to
     * "mic8", and a null value marks an empty seat.
     */
    private HashMap<String, ChatRoomQueue> micQueues = new HashMap<>(9);
    private final MutableLiveData<RoomListMsg> roomList = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String, ChatRoomQueue>> queueLiveData = new MutableLiveData<>();
    private final MutableLiveData<ChatRoomMemberInfo> memberInfo = new MutableLiveData<>();
    private final MutableLiveData<RoomVote> vote = new MutableLiveData<>();


    public ChatRoomMsgViewModel(@NonNull Application application) {
        super(application);
        // Setting null gives LiveData a version. A newly attached observer therefore receives null
        // at once instead of nothing. Because setValue asserts the main thread, this constructor
        // must run on the main thread.
        roomList.setValue(null);
    }

    public static ChatRoomMsgViewModel getInstance(Application application) {
        if (instance == null) {
            synchronized (ChatRoomMsgViewModel.class) {
                if (instance == null) {
                    instance = new ChatRoomMsgViewModel(application);
                }
            }
        }
        return instance;
    }

    /**
     * The loop runs for i = 1 to 8, so with "master" the map holds 9 keys. Seats missing from a
     * response therefore still exist, with the value null.
     */
    private void resetQueues() {
        micQueues.clear();
        micQueues.put("master",null);
        for (int i = 1; i < 9; i++) {
            micQueues.put("mic"+i,null);
        }
    }

    public void addRoomMsg(RoomListMsg roomListMsg) {
        // The message is published, then inserted at index 0 of the play manager's list, which
        // keeps newest messages first there.
        roomList.setValue(roomListMsg);
        ChatRoomPlayManager.getInstance().getMessageList().add(0,roomListMsg);
    }

    public void loadQueue(final String roomId) {
        NIMClient.getService(ChatRoomService.class)
                .fetchQueue(roomId).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> param) {
                handleQueues(param);
            }

            // Failures and exceptions are ignored, so the previous queue stays published.
            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }

            private void handleQueues(List<Entry<String, String>> param) {
                // A null result skips everything. An empty list still resets every seat to null
                // and publishes the cleared map.
                if (param!=null){
                    resetQueues();
                    for (Entry<String, String> w:param){
                        // Each entry value is parsed as JSON. When parsing yields null, the slot
                        // keeps its null. A key outside the nine, such as "mic9", is added as an
                        // extra entry.
                        ChatRoomQueue chatRoomMember = JSON.parseObject(w.value,ChatRoomQueue.class);
                        if (chatRoomMember!=null){
                            micQueues.put(w.key,chatRoomMember);
                        }
                    }
                    // ChatRoomCommandSender and the LiveData receive the same map instance, which
                    // later loads clear and refill.
                    ChatRoomCommandSender.getInstance().updateQueueMap(micQueues);
                    queueLiveData.setValue(micQueues);
                }
            }
        });
    }


    public void loadMemberInfo(HashMap<String, String> map) {
        String uid = APP.getInstance().getUid();
        // Writes into the caller's map and overwrites any "uid" already there.
        map.put("uid", uid);
        ApiClient.getUserInfoInRoom(map, new ResultCallback<ChatRoomMemberInfo>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
                // An error publishes null, but a successful null response leaves the previous info
                // in place.
                memberInfo.setValue(null);
            }

            @Override
            public void onSuccess(ChatRoomMemberInfo roomInfo) {
                if (roomInfo!=null){
                    memberInfo.setValue(roomInfo);
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void loadRoomVote(String roomid) {
        HashMap<String, String> params = new HashMap<>();
        String uid = APP.getInstance().getUid();
        params.put("uid", uid);
        params.put("roomId", roomid);
        ApiClient.getVoteCast(params, new ResultCallback<RoomVote>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
                // As with member info, an error publishes null, while a null success keeps the old
                // vote.
                vote.setValue(null);
            }

            @Override
            public void onSuccess(RoomVote preCast) {
                if (preCast!=null){
                    vote.setValue(preCast);
                }
            }
        });
    }

    public void reportRoom(Map<String, String> map) {
        String uid = APP.getInstance().getUid();
        map.put("uid", uid);
        // The uid goes into the caller's map first, so it appears both there and in the HashMap
        // copy sent to ApiClient. The parameter may therefore be any Map.
        ApiClient.reportRoom(new HashMap<>(map), new ResultCallback<String>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(String result) {
                // Shows a fixed success text. The server result is not displayed.
                ToastUtil.showShortToast("举报成功");
            }
        });
    }

    public MutableLiveData<RoomVote> getVote() {
        return vote;
    }

    public MutableLiveData<HashMap<String, ChatRoomQueue>> getQueueLiveData() {
        return queueLiveData;
    }

    public MutableLiveData<ChatRoomMemberInfo> getMemberInfo() {
        return memberInfo;
    }

    public MutableLiveData<RoomListMsg> getRoomList() {
        return roomList;
    }


}
