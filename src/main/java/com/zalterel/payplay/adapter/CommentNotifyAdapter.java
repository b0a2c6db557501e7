/*
 * Binds comment and like notifications: the sender's avatar, name, message text and a formatted
 * time.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.CommentNotify;
import com.zalterel.payplay.util.ClickUtils;

import java.util.List;

public class CommentNotifyAdapter extends BaseQuickAdapter<CommentNotify, BaseViewHolder> {

    public CommentNotifyAdapter(int layoutResId, List<CommentNotify> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentNotify item) {
        Glide.with(mContext).load(item.getFromAvatar()).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name, item.getFromNickname());
        // Type 3 shows a fixed message in place of the content; every other type shows
        // getContent().
        helper.setText(R.id.tv_comment, item.getType() == 3 ? "赞了你" : item.getContent());
        // The time is stored in seconds and multiplied by 1000L into milliseconds in long
        // arithmetic before formatting.
        helper.setText(R.id.tv_time, ClickUtils.formatTime(item.getTime() * 1000L));

    }
}
