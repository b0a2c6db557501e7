package com.zalterel.payplay.model;

/**
 * EventBus event: queue for mic seat pos (-1 queues for seat 0, -2 goes back to listener).
 */
public class EventPushToMic {
    private final int pos;

    public EventPushToMic(int pos) { this.pos = pos; }

    public int getPos() { return pos; }
}
