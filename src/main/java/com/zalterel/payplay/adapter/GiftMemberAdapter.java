package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.ChatRoomQueue;

import java.util.List;

/**
 * Gift recipients on the mics: avatar, ringed and check-marked while the member is picked.
 */
public class GiftMemberAdapter extends BaseQuickAdapter<ChatRoomQueue, BaseViewHolder> {

    public GiftMemberAdapter(int layoutResId, List<ChatRoomQueue> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomQueue item) {
        Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.iv_header));
        helper.getView(R.id.iv_header).setSelected(item.isSelect());
        helper.setVisible(R.id.iv_select, item.isSelect());
    }
}
