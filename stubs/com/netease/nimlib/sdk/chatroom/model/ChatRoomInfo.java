// Stand-in for the NetEase IM SDK (not served by any registry): a chat room's data.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomInfo implements Serializable {
    private final String roomId;
    private final String creator;
    private final int onlineUserCount;
    private final Map<String, Object> extension;

    public ChatRoomInfo(String roomId, String creator, int onlineUserCount, Map<String, Object> extension) {
        this.roomId = roomId;
        this.creator = creator;
        this.onlineUserCount = onlineUserCount;
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreator() {
        return creator;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
