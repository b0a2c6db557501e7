package com.zalterel.payplay.model;

import java.util.List;

/**
 * EventBus event: the recommended rooms shown on the home page (null = keep).
 */
public class EventRefreshRecommendRoom {
    private final List<RoomInfo> roomList;

    public EventRefreshRecommendRoom(List<RoomInfo> roomList) { this.roomList = roomList; }

    public List<RoomInfo> getRoomList() { return roomList; }
}
