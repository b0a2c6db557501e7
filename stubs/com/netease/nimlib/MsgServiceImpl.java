// Stand-in for the NetEase IM SDK (not served by any registry): MsgService on the in-process IM.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

final class MsgServiceImpl implements MsgService {
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return Client.run(() -> {
            int code = LocalIm.sendP2P((MessageImpl) message, Client.current);
            if (code != Client.OK) throw new Client.Fail(code);
        });
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return Client.run(() -> LocalIm.deliverNotification(notification));
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LocalIm.parser = parser;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return Client.call(() -> LocalIm.recentContacts(Client.current));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return Client.call(() -> LocalIm.query(Client.current, anchor, direction, limit, asc));
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        if (Client.current != null) {
            LocalIm.clearUnread(Client.current, account);
        }
    }

    @Override
    public int getTotalUnreadCount() {
        return Client.current == null ? 0 : LocalIm.totalUnread(Client.current);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        Client.chatting = account;
        clearUnreadCount(account, sessionType);
    }
}
