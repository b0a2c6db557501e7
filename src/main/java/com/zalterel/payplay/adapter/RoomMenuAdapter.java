/*
 * Binds menu entries: the name goes into tv_name, and the item's resource id is loaded by Glide
 * into iv_pic.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.RoomMenuItem;

import java.util.List;

public class RoomMenuAdapter extends BaseQuickAdapter<RoomMenuItem, BaseViewHolder> {
    public RoomMenuAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMenuItem item) {
        helper.setText(R.id.tv_name, item.getName());
        // getResId is passed to Glide as a drawable resource, so it goes through the same request
        // path as any other image.
        Glide.with(mContext).load(item.getResId()).into(((ImageView) helper.getView(R.id.iv_pic)));
    }
}
