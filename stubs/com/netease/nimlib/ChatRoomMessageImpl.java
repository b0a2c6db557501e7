// Stand-in for the NetEase IM SDK (not served by any registry): the message object behind ChatRoomMessage.
package com.netease.nimlib;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public class ChatRoomMessageImpl extends MessageImpl implements ChatRoomMessage {
    ChatRoomMessageExtension extension;

    /** A message from the logged-in account to a room. */
    public ChatRoomMessageImpl(String roomId, MsgTypeEnum msgType, MsgAttachment attachment) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, attachment);
    }

    ChatRoomMessageImpl(String roomId, MsgTypeEnum msgType, MsgAttachment attachment, String from) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, attachment, from);
    }

    /** The copy the room's other members receive, carrying the sender's member data. */
    ChatRoomMessageImpl received(String nick, String avatar, Map<String, Object> senderExtension) {
        ChatRoomMessageImpl copy = copyInto(new ChatRoomMessageImpl(sessionId, msgType, null, null), LocalIm.parser);
        copy.extension = new ChatRoomMessageExtension(nick, avatar, senderExtension);
        return copy;
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }
}
