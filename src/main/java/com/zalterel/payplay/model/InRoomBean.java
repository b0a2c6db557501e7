package com.zalterel.payplay.model;

/**
 * The room a user currently sits in, or none (null chatRoomInfo).
 */
public class InRoomBean {
    private RoomInfo chatRoomInfo;

    public RoomInfo getChatRoomInfo() { return chatRoomInfo; }
    public void setChatRoomInfo(RoomInfo chatRoomInfo) { this.chatRoomInfo = chatRoomInfo; }
}
