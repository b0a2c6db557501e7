// Stand-in for the NetEase IM SDK (not served by any registry): stored system messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public interface SystemMessageService {
    InvocationFuture<List<SystemMessage>> querySystemMessageByType(List<SystemMessageType> types, int offset, int limit);

    int querySystemMessageUnreadCountByType(List<SystemMessageType> types);

    void deleteSystemMessage(long messageId);
}
