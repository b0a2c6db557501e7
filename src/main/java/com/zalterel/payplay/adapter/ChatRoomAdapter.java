package com.zalterel.payplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.model.ChatRoomBean;

import java.util.List;

/**
 * Grid of room cells for the room search result; a ChatRoomBean carries no data, so each cell shows
 * its layout as it is.
 */
public class ChatRoomAdapter extends BaseQuickAdapter<ChatRoomBean, BaseViewHolder> {

    public ChatRoomAdapter(int layoutResId, List<ChatRoomBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomBean item) {
    }
}
