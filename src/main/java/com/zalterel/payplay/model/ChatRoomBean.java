package com.zalterel.payplay.model;

/**
 * A room cell of the room search result grid; it carries no data yet.
 */
public class ChatRoomBean {
}
