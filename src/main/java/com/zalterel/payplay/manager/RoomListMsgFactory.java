/*
 * Single-instance enum for room-list messages; getTextMsg builds a new message with item type 0 on
 * each call.
 */
package com.zalterel.payplay.manager;

import com.zalterel.payplay.model.RoomListMsg;

import java.util.HashMap;
import java.util.Map;

public enum RoomListMsgFactory {
    instance;

    private Map<Integer, RoomListMsg> map = new HashMap<>();

    public RoomListMsg getTextMsg() {
        RoomListMsg msg = new RoomListMsg();
        msg.setItemType(0);

        return msg;
    }
}
