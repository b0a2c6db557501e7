package com.zalterel.payplay.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.RoomListMsg;

import java.util.List;

/**
 * Message list of the free chat room: the voice room's message rows (ChatRoomListAdapter), each sender named by
 * the anonymous seat name of his room extension, and the gift rows (command 7) with the text the room built.
 */
public class RoomMsgAdapter extends ChatRoomListAdapter {

    public RoomMsgAdapter(List<RoomListMsg> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListMsg item) {
        super.convert(helper, item);
        if (helper.getItemViewType() != 0 || item.getChatRoomExtra() == null) {
            return;
        }
        helper.setText(R.id.tv_name, item.getChatRoomExtra().getNickname());
        if (item.getMessageType() == MsgTypeEnum.custom.getValue() && item.getCommond() == 7) {
            helper.setGone(R.id.iv_wealth, true);
            helper.setText(R.id.tv_content, item.getContent());
        }
    }
}
