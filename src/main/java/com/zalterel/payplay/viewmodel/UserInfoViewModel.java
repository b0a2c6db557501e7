/*
 * Holds state for user profile, friend and moment screens as LiveData fields that screens observe,
 * and fills these fields from ApiClient calls. Each load or action method takes or builds a
 * parameter map, calls one ApiClient endpoint and, on success, sets one LiveData; most errors only
 * show a toast. Some successes also act through NIMClient services: accepting a request sends a
 * text message, and blocking updates the SDK blacklist. getInstance hands out one shared instance,
 * and every screen that uses it shares its LiveData.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nim.uikit.common.User;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.model.OtherInfo;
import com.zalterel.payplay.model.RelationBean;

import java.util.HashMap;
import java.util.List;

/**
 * 用户相关的ViewModel
 * */
public class UserInfoViewModel extends AndroidViewModel {

    /**
     * Created lazily by getInstance. Objects built through the public constructor are separate and
     * hold their own LiveData.
     */
    private static UserInfoViewModel instance;
    private final MutableLiveData<OtherInfo> otherInfo=new MutableLiveData<>();
    private final MutableLiveData<RelationBean> relation=new MutableLiveData<>();
    private final MutableLiveData<SystemMessage> systemMessage=new MutableLiveData<>();
    private final MutableLiveData<String> otherUid=new MutableLiveData<>();
    /**
     * Gets the fixed string "success" after each blacklist change. A repeated value still reaches
     * observers, because setValue dispatches every time.
     */
    private final MutableLiveData<String> operationResult=new MutableLiveData<>();
    /**
     * Only loadFriends writes this, whatever the sort, so the request that completes last decides
     * the list, whatever order the calls were made in.
     */
    private final MutableLiveData<List<User>> friends=new MutableLiveData<>();
    private final MutableLiveData<String> remark=new MutableLiveData<>();
    private final MutableLiveData<List<DynamicBean>> dynamics=new MutableLiveData<>();

    public UserInfoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The first call creates the instance with the Application it is given; later calls return
     * that instance and ignore their argument.
     */
    public static UserInfoViewModel getInstance(Application application) {
        if (instance == null) {
            synchronized (UserInfoViewModel.class) {
                if (instance == null) {
                    instance = new UserInfoViewModel(application);
                }
            }
        }
        return instance;
    }

    public void loadFriends(int sort) {
        HashMap<String, String> params = new HashMap<>();
        // The uid always comes from APP rather than from the caller, and sort is sent as its
        // decimal string, so sort 1 goes out as "1".
        params.put("uid", APP.getInstance().getUid());
        params.put("type", sort+"");
        ApiClient.getFriendLists(params, new ListCallback<User>() {
            @Override
            public void onSuccess(List<User> list) {
                // friends.setValue gets the list even when it is null. Only a non-null friend list (sort 1)
                // is saved into FriendsManager.
                friends.setValue(list);
                if (list!=null && sort==1){
                    FriendsManager.INSTANCE.savaFriendsToMap(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    /**
     * Queries the relation between the logged-in uid and otherUid. On error it only shows a toast,
     * and relation.setValue is not called.
     */
    public void loadRelation(String otherUid){
        HashMap<String,String> map=new HashMap<>(2);
        map.put("uid",APP.getInstance().getUid());
        map.put("otheruid",otherUid);

        // relation keeps the latest successful answer. When otherUid changes, the old value stays
        // until the new reply arrives.
        ApiClient.getFriendInfo(map, new ResultCallback<RelationBean>() {
            @Override
            public void onSuccess(RelationBean result) {
                relation.setValue(result);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }



    /**
     * params goes to ApiClient unchanged; unlike loadFriends and loadRelation, no uid is added
     * here, so the caller supplies every key.
     */
    public void loadOtherInfo(HashMap<String, String> params) {
        ApiClient.getUserInfo(params, new ResultCallback<OtherInfo>() {
            @Override
            public void onSuccess(OtherInfo result) {
                otherInfo.setValue(result);
            }

            @Override
            public void onError(int code, String msg) {
                // Unlike the other loads in this class, an error also passes null to otherInfo.setValue,
                // so a failed load shows up as a null result.
                otherInfo.setValue(null);
                ToastUtil.showShortToast(msg);
            }
        });
    }


    /**
     * On success, systemMessage gets back the message passed in, and a fixed text message is sent
     * in a P2P session to params "otheruid". That key is read from the caller's own map inside the
     * callback, so the map must still hold it when the reply arrives.
     */
    public void acceptFriendRequest(HashMap<String, String> params, final SystemMessage message) {
        ApiClient.addFriend(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                systemMessage.setValue(message);
                IMMessage imMessage= MessageBuilder.createTextMessage(params.get("otheruid"), SessionTypeEnum.P2P,"我通过了你的好友验证请求，现在我们可以开始聊天了");
                NIMClient.getService(MsgService.class).sendMessage(imMessage,false);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    /**
     * otherUid.setValue receives the removed friend's "otheruid", and only after the server confirms the
     * deletion.
     */
    public void deleteFriend(final HashMap<String, String> params) {
        ApiClient.deleteFriend(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                otherUid.setValue(params.get("otheruid"));
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    /**
     * The getters return the MutableLiveData itself, so callers can observe it and also set it.
     */
    public MutableLiveData<List<DynamicBean>> getDynamics() {
        return dynamics;
    }

    public void setBlacklisted(final HashMap<String, String> params) {
        ApiClient.blockFriend(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // operationResult reports only the server result: it is set before the SDK
                // blacklist call. That call shows a toast on success and ignores failures.
                operationResult.setValue("success");
                // A status of "1" adds otheruid to the blacklist; any other value, including a
                // missing status, removes it.
                if ("1".equals(params.get("status"))){
                    NIMClient.getService(FriendService.class).addToBlackList(params.get("otheruid")).setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            ToastUtil.showShortToast("加入黑名单成功");
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                }else {
                    NIMClient.getService(FriendService.class).removeFromBlackList(params.get("otheruid")).setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            ToastUtil.showShortToast("移出黑名单成功");
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    public MutableLiveData<String> getRemark() {
        return remark;
    }

    /**
     * remark.setValue gets the new "remark" only on success. Errors give the user no feedback.
     */
    public void updateRemark(final HashMap<String, String> params) {
        ApiClient.updateFriend(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                remark.setValue(params.get("remark"));
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    public MutableLiveData<List<User>> getFriends() {
        return friends;
    }

    public void loadDynamics(HashMap<String, String> params) {
        ApiClient.getMomentLists(params, new ListCallback<DynamicBean>() {
            @Override
            public void onSuccess(List<DynamicBean> list) {
                // A null list is dropped, so dynamics.setValue is not called and the previous list stays
                // in place.
                if (list!=null){
                    // A successful reply replaces the whole list; nothing is appended to the
                    // earlier value.
                    dynamics.setValue(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    public MutableLiveData<RelationBean> getRelation() {
        return relation;
    }

    public MutableLiveData<SystemMessage> getSystemMessage() {
        return systemMessage;
    }

    public MutableLiveData<String> getOtherUid() {
        return otherUid;
    }

    public MutableLiveData<String> getOperationResult() {
        return operationResult;
    }

    public MutableLiveData<OtherInfo> getOtherInfo() {
        return otherInfo;
    }
}
