/*
 * Builds the message list. The first two adapter positions are fixed entries, system messages and
 * the order center, drawn with resource icons, resource texts and the theme title color. Every
 * later position is a conversation row titled with its string item. Only conversation rows show
 * the time, and only they report avatar taps as child clicks.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
    public MessageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The branch depends on the adapter position, not on the item, so the strings at data
        // positions 0 and 1 never appear; a list of three strings shows two fixed entries and one
        // conversation.
        int pos = helper.getAdapterPosition();
        if (pos == 0) {
            Glide.with(mContext).load(R.mipmap.ic_msg).into((ImageView) helper.getView(R.id.iv_header));
            helper.setText(R.id.tv_title,mContext.getResources().getString(R.string.sys_msg));
            helper.setText(R.id.tv_des,mContext.getResources().getString(R.string.sys_des));

            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.theme_color));
            // setGone with false hides the time. Every branch sets it because rows are recycled
            // between the fixed entries and conversations.
            helper.setGone(R.id.tv_time,false);

        } else if (pos == 1){
            Glide.with(mContext).load(R.mipmap.ic_order_center).into((ImageView) helper.getView(R.id.iv_header));
            helper.setText(R.id.tv_title,mContext.getResources().getString(R.string.order_center));
            helper.setText(R.id.tv_des,mContext.getResources().getString(R.string.order_des));;
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.theme_color));
            helper.setGone(R.id.tv_time,false);

        } else {
            Glide.with(mContext).load(R.mipmap.pic).apply(ImageOptions.roundedOptions(19.5f)).into((ImageView) helper.getView(R.id.iv_header));
            helper.setText(R.id.tv_title,item);
            helper.setText(R.id.tv_des,"好友发来的消息显示...");
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.msg_item_title_color));
            helper.setGone(R.id.tv_time,true);
            helper.addOnClickListener(R.id.iv_header);
        }

    }
}
