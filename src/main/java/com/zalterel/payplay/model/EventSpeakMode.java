package com.zalterel.payplay.model;

/**
 * EventBus event: the wolf game speaking turn moved to role (0 = everybody).
 */
public class EventSpeakMode {
    private final int role;

    public EventSpeakMode(int role) { this.role = role; }

    public int getRole() { return role; }
}
