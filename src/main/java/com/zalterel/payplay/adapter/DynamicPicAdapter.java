package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.PicBean;

import java.util.List;

/**
 * Shows one post image per cell, loaded from its URL with ImageOptions.roundedOptions(7.0F)
 * applied.
 */
public class DynamicPicAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {
    public DynamicPicAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicBean item) {
        Glide.with(mContext).load(item.getUrl()).apply(ImageOptions.roundedOptions(7.0F))
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
