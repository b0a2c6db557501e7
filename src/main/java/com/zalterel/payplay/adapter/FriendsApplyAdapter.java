package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.AddFriendsMsg;

import java.util.List;

/**
 * Friend requests: the sender's profile from the request message (AddFriendsMsg JSON), with accept
 * (tv_btn) and ignore (tv_refuse) buttons handled by the screen as child clicks.
 */
public class FriendsApplyAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {

    public FriendsApplyAdapter(int layoutResId, List<SystemMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessage item) {
        AddFriendsMsg msg = null;
        try {
            msg = JSON.parseObject(item.getContent(), AddFriendsMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg == null) msg = new AddFriendsMsg();
        Glide.with(mContext).load(msg.getAvatar()).apply(ImageOptions.roundedOptions(19.5f)).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_title, msg.getName() != null ? msg.getName() : item.getFromAccount());
        helper.setText(R.id.tv_age, String.valueOf(msg.getAge()));
        helper.setImageResource(R.id.iv_sex, msg.getGender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women);
        helper.setBackgroundRes(R.id.ll_1, msg.getGender() == 1 ? R.drawable.bg_sex_age_man : R.drawable.bg_sex_age_woman);
        helper.addOnClickListener(R.id.tv_btn, R.id.tv_refuse);
    }
}
