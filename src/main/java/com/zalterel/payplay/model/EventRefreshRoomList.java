package com.zalterel.payplay.model;

/**
 * EventBus event: reload the room list of the category whose id is type.
 */
public class EventRefreshRoomList {
    private final String type;

    public EventRefreshRoomList(String type) { this.type = type; }

    public String getType() { return type; }
}
