package com.zalterel.payplay.netease.unread;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalterel.payplay.MainActivity;
import com.zalterel.payplay.model.EventRefreshRedPoint;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * While enabled, each incoming message updates the total unread count and asks the badges to refresh.
 */
public class NeteaseNotifier {
    private static final NeteaseNotifier INSTANCE = new NeteaseNotifier();
    private boolean enabled;
    private final Observer<List<IMMessage>> incoming = messages -> {
        MainActivity.unreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        EventBus.getDefault().post(new EventRefreshRedPoint());
    };

    public static NeteaseNotifier getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, enabled);
        }
    }
}
