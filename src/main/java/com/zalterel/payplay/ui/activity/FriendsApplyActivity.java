/*
 * Shows pending friend requests read from the NIM SDK's stored system messages and lets the user
 * accept or dismiss them. loadFriendApplies queries up to 50 AddFriend messages and refills the
 * list that the adapter also holds. Accepting goes to UserInfoViewModel, while a refusal deletes
 * every stored message from that sender, lowers NotificationCenter.unreadSystemCount and reloads.
 * Each message emitted by the view model's system message LiveData is handled like a refusal, and
 * the clear button deletes all listed messages before closing the screen; after deletions an
 * EventRefreshRedPoint is posted on EventBus.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.FriendsApplyAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.UserInfoViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendsApplyActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.tv_des)
    TextView tvDes;
    private FriendsApplyAdapter adapter;
    /**
     * Same list instance the adapter renders; it is only cleared and refilled in place, so the
     * adapter never needs a new list and click positions index it directly.
     */
    private List<SystemMessage> messages;
    // 观察者
    private Observer<SystemMessage> systemMessageObserver;
    private UserInfoViewModel userInfoViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_apply;
    }

    /**
     * messages must exist before the adapter is built, and the adapter must be set before
     * loadFriendApplies, whose callback notifies it.
     */
    @Override
    protected void initView() {
        messages = new ArrayList<>();
        tvDes.setText("暂无好友申请");
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));
        adapter = new FriendsApplyAdapter(R.layout.item_friends_apply_list, messages);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));
        tvClear.setOnClickListener(view -> onBackClick(view));
        loadFriendApplies();
        // The observer is created once and registered with this activity as lifecycle owner, so
        // LiveData delivers messages only while the screen is active and drops the observer on
        // destroy.
        if(systemMessageObserver == null) {
            systemMessageObserver = message -> onNewSystemMessage(message);
        }
        userInfoViewModel.getSystemMessage().observe(this, systemMessageObserver);
    }

    /**
     * Bound to the clear button: deletes each message currently listed (at most the 50 loaded),
     * zeroes the unread counter instead of decrementing it, tells other screens to refresh their
     * red dot, then closes.
     */
    private void onBackClick(View view) {
        for (SystemMessage message : messages) {
            NIMClient.getService(SystemMessageService.class).deleteSystemMessage(message.getMessageId());
        }
        NotificationCenter.unreadSystemCount = 0;
        EventBus.getDefault().post(new EventRefreshRedPoint());
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_btn) {
            acceptApply(messages.get(position));
        } else if (view.getId() == R.id.tv_refuse) {
            refuseApply(messages.get(position));
        }
    }

    /**
     * 忽略，拒绝
     */
    private void refuseApply(SystemMessage message) {
        // Matches by sender rather than message id, so all stored requests from that account are
        // deleted; with three requests from one account the counter drops by three. The list is
        // only read here, not changed, so the loop cannot hit a concurrent modification.
        for (SystemMessage message1 :messages){
            if(TextUtils.equals(message.getFromAccount(),message1.getFromAccount())){
                NIMClient.getService(SystemMessageService.class).deleteSystemMessage(message1.getMessageId());
                NotificationCenter.unreadSystemCount --;
            }
        }
        // The list on screen changes only once the reload's callback runs.
        loadFriendApplies();
        EventBus.getDefault().post(new EventRefreshRedPoint());
    }

    /**
     * 通过好友请求
     */
    private void acceptApply(SystemMessage message) {
        // Request body for the view model: the current user's uid, the sender as otheruid and an
        // empty remark; the message itself is passed too. Nothing is deleted or reloaded here.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        map.put("otheruid", message.getFromAccount());
        map.put("remark", "");
        userInfoViewModel.acceptFriendRequest(map, message);
    }

    private void onNewSystemMessage(SystemMessage message) {
        refuseApply(message);
    }

    private void loadFriendApplies() {
        List<SystemMessageType> types = new ArrayList<>();
        types.add(SystemMessageType.AddFriend);
        // Offset 0 and limit 50, so requests beyond the first 50 results are neither shown nor
        // deleted by the clear button.
        NIMClient.getService(SystemMessageService.class).querySystemMessageByType(types, 0, 50).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The SDK hands back an untyped result, cast here to the message list.
                onMessagesQueried((List<SystemMessage>) o);
            }

            // Failures and exceptions are ignored, leaving the list and the empty view as they
            // were.
            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {

            }

            // Replaces the list contents with the query result and shows the empty view only when
            // it has zero entries, for example after the last request is refused.
            public void onMessagesQueried(List<SystemMessage> o) {
                messages.clear();
                messages.addAll(o);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
