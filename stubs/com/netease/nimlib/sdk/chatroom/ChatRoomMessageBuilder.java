// Stand-in for the NetEase IM SDK (not served by any registry): builds chat-room messages from the logged-in account.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessage m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.text, null);
        m.setContent(text);
        return m;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new ChatRoomMessageImpl(roomId, MsgTypeEnum.custom, attachment);
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return new ChatRoomMessageImpl(roomId, MsgTypeEnum.image, new ImageAttachment(file, displayName));
    }
}
