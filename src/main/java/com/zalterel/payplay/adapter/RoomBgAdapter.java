/*
 * Presents room background choices as thumbnails with a name and a title; the selected entry shows
 * its select marker and theme colored texts.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.RoomBgModel;

import java.util.List;

public class RoomBgAdapter extends BaseQuickAdapter<RoomBgModel, BaseViewHolder> {
    public RoomBgAdapter(int layoutResId, List<RoomBgModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBgModel item) {
        Glide.with(mContext).load(item.getSmall_bg()).into((ImageView) helper.getView(R.id.iv_pic));
        // setGone with true makes the marker visible, so only the selected entry shows it. Both
        // texts switch between the theme color and white on the same flag, and each bind sets them
        // for recycled rows.
        helper.setGone(R.id.tv_select, item.isSelect());
        helper.setTextColor(R.id.tv_title, item.isSelect()?mContext.getResources().getColor(R.color.theme_color): mContext.getResources().getColor(R.color.white));
        helper.setTextColor(R.id.tv_des, item.isSelect()?mContext.getResources().getColor(R.color.theme_color): mContext.getResources().getColor(R.color.white));

        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_des, item.getTitle());

    }
}
