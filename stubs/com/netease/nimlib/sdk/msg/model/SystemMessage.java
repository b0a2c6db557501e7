// Stand-in for the NetEase IM SDK (not served by any registry): a stored system message (e.g. a friend request).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    private final long messageId;
    private final SystemMessageType type;
    private final String fromAccount;
    private final String content;

    public SystemMessage(long messageId, SystemMessageType type, String fromAccount, String content) {
        this.messageId = messageId;
        this.type = type;
        this.fromAccount = fromAccount;
        this.content = content;
    }

    public long getMessageId() {
        return messageId;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }
}
