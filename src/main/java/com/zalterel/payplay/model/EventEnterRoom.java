package com.zalterel.payplay.model;

/**
 * EventBus event: result of entering a room (1 entered, anything else not).
 */
public class EventEnterRoom {
    private final int code;

    public EventEnterRoom(int code) { this.code = code; }

    public int getCode() { return code; }
}
