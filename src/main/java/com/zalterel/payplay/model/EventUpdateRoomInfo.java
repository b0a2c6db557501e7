package com.zalterel.payplay.model;

import java.util.Map;

/**
 * EventBus event: the room extension (mic states, mode, ...) changed.
 */
public class EventUpdateRoomInfo {
    private final Map<String, Object> extension;

    public EventUpdateRoomInfo(Map<String, Object> extension) { this.extension = extension; }

    public Map<String, Object> getExtension() { return extension; }
}
