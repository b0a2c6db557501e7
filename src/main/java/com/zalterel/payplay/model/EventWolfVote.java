package com.zalterel.payplay.model;

/**
 * EventBus event: a wolf game vote for seat pos.
 */
public class EventWolfVote {
    private final int pos;

    public EventWolfVote(int pos) { this.pos = pos; }

    public int getPos() { return pos; }
}
