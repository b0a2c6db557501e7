// Stand-in for the NetEase IM SDK (not served by any registry): changes to a room's data.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomUpdateInfo implements Serializable {
    private Map<String, Object> extension;

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
