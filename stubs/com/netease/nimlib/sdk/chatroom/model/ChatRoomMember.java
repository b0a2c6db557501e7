// Stand-in for the NetEase IM SDK (not served by any registry): a chat-room member as a query returns it.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomMember implements Serializable {
    private final String account;
    private final String avatar;
    private final Map<String, Object> extension;
    private final long tempMuteDuration;

    public ChatRoomMember(String account, String avatar, Map<String, Object> extension, long tempMuteDuration) {
        this.account = account;
        this.avatar = avatar;
        this.extension = extension;
        this.tempMuteDuration = tempMuteDuration;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    /** Seconds of temporary mute left (0: not muted). */
    public long getTempMuteDuration() {
        return tempMuteDuration;
    }
}
