/*
 * Carries either a chat-room message or a GiftBean. Each constructor sets one field and leaves the
 * other null, so receivers must check which one is present before using it.
 */
package com.zalterel.payplay.model;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * 收到礼物信息的通知
 */
public class EventGiftMsgCome {
    private ChatRoomMessage message;
    private GiftBean giftBean;

    public EventGiftMsgCome(ChatRoomMessage message) {
        this.message = message;
    }

    public EventGiftMsgCome(GiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public GiftBean getGiftBean() {
        return giftBean;
    }

    public ChatRoomMessage getMessage() {
        return message;
    }

    public void setGiftBean(GiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public void setMessage(ChatRoomMessage message) {
        this.message = message;
    }
}
