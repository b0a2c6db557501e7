package com.zalterel.payplay.model;

/**
 * EventBus event: the room was closed; status -1 makes the room screen finish.
 */
public class CloseChatRoom {
    private final int status;

    public CloseChatRoom(int status) { this.status = status; }

    public int getStatus() { return status; }
}
