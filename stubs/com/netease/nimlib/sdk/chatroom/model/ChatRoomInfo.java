// Stand-in for the NetEase IM SDK (not served by any registry): a chat room's data.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomInfo implements Serializable {
    private final Map<String, Object> extension;

    public ChatRoomInfo(Map<String, Object> extension) {
        this.extension = extension;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
