/*
 * Wraps ChatRoomMessageBuilder to build a text message addressed to chat room roomId, and the
 * result is not sent here.
 */
package com.zalterel.payplay.netease;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TextMessageFactory {

    public static IMMessage createTextMessage(String roomId, String text, int msgType) {
        IMMessage textMessage;
        textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        return textMessage;
    }
}
