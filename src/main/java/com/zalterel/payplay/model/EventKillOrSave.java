package com.zalterel.payplay.model;

/**
 * EventBus event: the wolf game kill or save of seat pos; type says which.
 */
public class EventKillOrSave {
    private final int pos;
    private final int type;

    public EventKillOrSave(int pos, int type) {
        this.pos = pos;
        this.type = type;
    }

    public int getPos() { return pos; }

    public int getType() { return type; }
}
