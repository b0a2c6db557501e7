/*
 * Every row shows the same bundled picture with 19.5f corner rounding and the same fixed title,
 * whatever the string item holds.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;

import java.util.List;

public class FriendListAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
    public FriendListAdapter2(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(mContext).load(R.mipmap.pic).apply(ImageOptions.roundedOptions(19.5f)).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_title,"好友名称");
    }
}
