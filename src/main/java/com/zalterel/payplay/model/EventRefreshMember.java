package com.zalterel.payplay.model;

/**
 * EventBus event: member uid changed, refresh its entry.
 */
public class EventRefreshMember {
    private final String uid;

    public EventRefreshMember(String uid) { this.uid = uid; }

    public String getUid() { return uid; }
}
