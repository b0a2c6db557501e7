package com.zalterel.payplay.adapter;

import com.zalterel.payplay.model.RoomListMsg;

import java.util.List;

/**
 * Message list of the free chat room: the same message rows as the voice room (ChatRoomListAdapter).
 */
public class RoomMsgAdapter extends ChatRoomListAdapter {

    public RoomMsgAdapter(List<RoomListMsg> data) {
        super(data);
    }
}
