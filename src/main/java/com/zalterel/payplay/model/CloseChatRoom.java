package com.zalterel.payplay.model;

/**
 * EventBus event: the room was closed; status -1 makes the room screen finish.
 */
public class CloseChatRoom {
    private int status;

    public int getStatus() { return status; }
}
