/*
 * Loads invitation details for the signed-in user and a list of earnings into separate LiveData
 * holders. loadInviteInfo builds its own uid request, while loadEarnings sends whatever map the
 * caller supplies, so any paging or uid must already be in it. Null replies are ignored and errors
 * show the server message.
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
import com.zalterel.payplay.model.EarningsBean;
import com.zalterel.payplay.model.InviteFriendsBean;
import com.zalterel.payplay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class InviteFriendsViewModel extends AndroidViewModel {
    private final MutableLiveData<InviteFriendsBean> inviteInfo = new MutableLiveData<>();
    private final MutableLiveData<List<EarningsBean>> earnings = new MutableLiveData<>();

    public InviteFriendsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * No uid is added; a map without one sends a request without one.
     */
    public void loadEarnings(HashMap<String, String> map) {
        ApiClient.getInviteLists(map, new ListCallback<EarningsBean>() {
            @Override
            public void onSuccess(List<EarningsBean> datas) {
                if (datas != null) {
                    earnings.setValue(datas);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public void loadInviteInfo() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getInviteInfo(map, new ResultCallback<InviteFriendsBean>() {
            @Override
            public void onSuccess(InviteFriendsBean data) {
                // A null body leaves the previous inviteInfo in place.
                if (data != null)
                    inviteInfo.setValue(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    public MutableLiveData<List<EarningsBean>> getEarnings() {
        return earnings;
    }

    public MutableLiveData<InviteFriendsBean> getInviteInfo() {
        return inviteInfo;
    }
}
