/*
 * Lists wealth levels as striped rows, each with an icon fetched from a URL prefix plus the level,
 * the level name and its minimum score. setIconUrlPrefix has to be called before rows bind, since
 * the URL is built from that field in convert.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.WealthLevel;
import com.zalterel.payplay.util.DateUtil;

import java.util.List;

public class WealthLevelAdapter extends BaseQuickAdapter<WealthLevel.ConfigBean, BaseViewHolder> {

    /**
     * Stays null until setIconUrlPrefix is called.
     */
    private String iconUrlPrefix;
    public WealthLevelAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WealthLevel.ConfigBean item) {
        int pos = holder.getLayoutPosition();
        // Stripes by layout position: even rows white, odd rows main_bg_color.
        if (pos % 2 == 0) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.main_bg_color));
        }

        // The URL is the prefix followed by the level and ".png", so level 3 gives the prefix then
        // "3.png". A null prefix puts the text "null" in front.
        Glide.with(mContext).load(iconUrlPrefix + item.getLevel() + ".png").into((ImageView) holder.getView(R.id.iv_level));
        holder.setText(R.id.tv_level, item.getName());
        holder.setText(R.id.tv_money, DateUtil.formatScore(item.getMinScore()));

    }


    public void setIconUrlPrefix(String iconUrlPrefix) {
        this.iconUrlPrefix = iconUrlPrefix;
    }
}
