package com.zalterel.payplay.model;

import java.util.List;

/**
 * EventBus event: the wolf game roles, one per seat.
 */
public class EventPublishRole {
    private final List<Integer> list;

    public EventPublishRole(List<Integer> list) { this.list = list; }

    public List<Integer> getList() { return list; }
}
