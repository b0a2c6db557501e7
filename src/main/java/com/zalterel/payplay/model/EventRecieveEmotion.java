/*
 * Pairs a RoomListMsg with an emoticon url. With no argument constructor, both start null and are
 * filled through the setters.
 */
package com.zalterel.payplay.model;

/**
 * 直播间里收到表情的广播事件
 */
public class EventRecieveEmotion {
    private RoomListMsg msg;
    private String emotionUrl;

    public String getEmotionUrl() {
        return emotionUrl;
    }

    public RoomListMsg getMsg() {
        return msg;
    }

    public void setEmotionUrl(String emotionUrl) {
        this.emotionUrl = emotionUrl;
    }

    public void setMsg(RoomListMsg msg) {
        this.msg = msg;
    }
}
