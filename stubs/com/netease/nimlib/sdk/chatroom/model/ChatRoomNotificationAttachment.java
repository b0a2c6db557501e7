// Stand-in for the NetEase IM SDK (not served by any registry): attachment of a chat-room notification message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONObject;

import java.util.Map;

public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, Map<String, Object> extension) {
        this.type = type;
        this.extension = extension;
    }

    public NotificationType getType() {
        return type;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.getValue());
            if (extension != null) {
                json.put("ext", new JSONObject(extension));
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
