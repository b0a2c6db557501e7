package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.WealthLevel;
import com.zalterel.payplay.util.DateUtil;

import java.util.List;

public class WealthLevelAdapter extends c_2<WealthLevel.ConfigBean, e_2> {

    private String iconUrlPrefix;
    public WealthLevelAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(e_2 holder, WealthLevel.ConfigBean item) {
        int pos = holder.getLayoutPosition();
        // Even positions are white and odd positions main_bg_color, so rows 0, 2 and 4 are white
        // and rows 1 and 3 are shaded.
        if (pos % 2 == 0) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.main_bg_color));
        }

        // The icon URL is prefix + level + ".png", so level 3 gives the prefix followed by
        // "3.png". setIconUrlPrefix must be called before rows bind.
        Glide.with(mContext).load(iconUrlPrefix + item.getLevel() + ".png").into((ImageView) holder.e(R.id.iv_level));
        holder.a(R.id.tv_level, item.getName());
        holder.a(R.id.tv_money, DateUtil.formatScore(item.getMinScore()));

    }


    public void setIconUrlPrefix(String iconUrlPrefix) {
        this.iconUrlPrefix = iconUrlPrefix;
    }
}
