package com.zalterel.payplay.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.User;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;

import java.util.List;

/**
 * Friends sorted by section letter: avatar and remark (or nickname). scrollToSection jumps to the
 * first friend of a letter picked on the index bar.
 */
public class FriendListAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    private LinearLayoutManager layoutManager;

    public FriendListAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void scrollToSection(String section) {
        if (layoutManager == null || TextUtils.isEmpty(section)) return;
        for (int i = 0; i < mData.size(); i++) {
            if (section.equals(mData.get(i).getSection())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        Glide.with(mContext).load(item.getAvatar()).apply(ImageOptions.roundedOptions(19.5f)).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark());
    }
}
