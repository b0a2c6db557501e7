// Stand-in for NetEase's UIKit (not served by any registry): the chat's message list: history from the IM, then sent and received messages.
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    private static final int LOAD_COUNT = 100;
    private final Container container;
    private final RecyclerView messageListView;
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;

    public MessageListPanelEx(Container container, RecyclerView messageListView) {
        this.container = container;
        this.messageListView = messageListView;
        adapter = new MsgAdapter(container.activity, items);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        messageListView.setAdapter(adapter);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0), QueryDirectionEnum.QUERY_OLD, LOAD_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> history, Throwable exception) {
                        if (history == null) return;
                        List<IMMessage> all = new ArrayList<>(history);
                        for (IMMessage m : items) {
                            if (indexOf(all, m) < 0) all.add(m);
                        }
                        items.clear();
                        items.addAll(all);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        for (IMMessage m : messages) {
            add(m);
        }
    }

    /** Shows a message just sent in this session. */
    public void onMsgSend(IMMessage message) {
        add(message);
    }

    private void add(IMMessage m) {
        if (m.getSessionType() != container.sessionType || !container.account.equals(m.getSessionId()) || indexOf(items, m) >= 0) {
            return;
        }
        items.add(m);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    private static int indexOf(List<IMMessage> list, IMMessage m) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == m || (m.getUuid() != null && m.getUuid().equals(list.get(i).getUuid()))) return i;
        }
        return -1;
    }

    private void scrollToBottom() {
        if (!items.isEmpty()) messageListView.scrollToPosition(items.size() - 1);
    }
}
