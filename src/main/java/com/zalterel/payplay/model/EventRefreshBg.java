package com.zalterel.payplay.model;

/**
 * EventBus event: the room background changed; type says what to reload.
 */
public class EventRefreshBg {
    private final int type;

    public EventRefreshBg(int type) { this.type = type; }

    public int getType() { return type; }
}
