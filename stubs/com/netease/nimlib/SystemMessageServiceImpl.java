// Stand-in for the NetEase IM SDK (not served by any registry): SystemMessageService on the in-process IM.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

final class SystemMessageServiceImpl implements SystemMessageService {
    @Override
    public InvocationFuture<List<SystemMessage>> querySystemMessageByType(List<SystemMessageType> types, int offset, int limit) {
        return Client.call(() -> LocalIm.systemMessages(Client.current, types, offset, limit));
    }

    @Override
    public int querySystemMessageUnreadCountByType(List<SystemMessageType> types) {
        return Client.current == null ? 0 : LocalIm.unreadSystemCount(Client.current, types);
    }

    @Override
    public void deleteSystemMessage(long messageId) {
        if (Client.current != null) {
            LocalIm.deleteSystemMessage(Client.current, messageId);
        }
    }
}
