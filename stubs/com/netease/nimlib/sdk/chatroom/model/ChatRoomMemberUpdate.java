// Stand-in for the NetEase IM SDK (not served by any registry): changes to the caller's own member data in a room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomMemberUpdate implements Serializable {
    private Map<String, Object> extension;

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
