// Stand-in for NetEase's UIKit, as the app modified it (not served by any registry): the list of recent P2P sessions with
// the user's friends (FriendsManager) and with oneself; strangers' sessions are listed elsewhere. Reports the friends'
// unread total to the callback, and reloads on IM changes, on login and on refreshList().
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    public static int unReadFriendsNum;
    protected RecentContactAdapter adapter;
    private RecyclerView recyclerView;
    protected final List<RecentContact> items = new ArrayList<>();
    private RecentContactsCallback callback;
    private final Observer<List<RecentContact>> recentContactObserver = changed -> refreshList();
    private final Observer<StatusCode> onlineStatusObserver = status -> {
        if (status == StatusCode.LOGINED) refreshList();
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
        if (adapter != null) adapter.setCallback(callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setBackgroundColor(0xFFFFFFFF);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecentContactAdapter(items);
        adapter.setCallback(callback);
        recyclerView.setAdapter(adapter);
        initHeaderView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
        refreshList();
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
    }

    /** Hook for a subclass to add header views to adapter (and set its callback) before the list loads. */
    public void initHeaderView() {
    }

    /** Whether a P2P session with this account is listed: here the friends' and one's own. */
    protected boolean accept(String account) {
        return FriendsManager.INSTANCE.isFriend(account) || account.equals(NimUIKit.getAccount());
    }

    /** Reloads the sessions from the IM. */
    public void refreshList() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                if (recents == null) return;
                items.clear();
                int unread = 0;
                for (RecentContact r : recents) {
                    String id = r.getContactId();
                    if (r.getSessionType() == SessionTypeEnum.P2P && accept(id)) {
                        items.add(r);
                        unread += r.getUnreadCount();
                    }
                }
                adapter.notifyDataSetChanged();
                if (callback != null) {
                    callback.onRecentContactsLoaded();
                    callback.onUnreadCountChange(unread);
                }
            }
        });
    }
}
