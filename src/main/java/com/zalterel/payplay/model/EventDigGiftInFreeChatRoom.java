/*
 * Wraps one chat-room SDK ChatRoomMessage so it travels as a single event object. The message is
 * stored by reference, and null is accepted.
 */
package com.zalterel.payplay.model;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class EventDigGiftInFreeChatRoom {//免费直播间的打赏
    private ChatRoomMessage msg;

    public EventDigGiftInFreeChatRoom(ChatRoomMessage msg) {
        this.msg = msg;
    }

    public ChatRoomMessage getMsg() {
        return msg;
    }

    public void setMsg(ChatRoomMessage msg) {
        this.msg = msg;
    }
}
