/*
 * Binds a followed user in a swipe row: avatar, follow and fan counts, wealth and star level
 * badges, VIP mark, name, age and gender styling. It registers clicks on the delete action and the
 * row body.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.ConcernBean;

import java.util.List;

public class ConcernAdapter extends BaseQuickAdapter<ConcernBean, BaseViewHolder> {
    public ConcernAdapter(int layoutResId, List<ConcernBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConcernBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) holder.getView(R.id.iv_header));
        holder.setText(R.id.delete, "取消关注");
        holder.setGone(R.id.tv_auth, false);
        holder.setText(R.id.tv_concern, "关注  " + item.getFollower());
        holder.setText(R.id.tv_fans, "粉丝  " + item.getFans());
        // The badge drawable is found by name from the level number, for example "sw_wealth_3".
        // getIdentifier returns 0 if no such drawable exists.
        int wealthLevelResId = mContext.getResources().getIdentifier("sw_wealth_" + item.getWealthLevel().getLevelInfo().getLevel(), "drawable", APP.getInstance().getPackageName());
        Glide.with(mContext).load(wealthLevelResId).into((ImageView) holder.getView(R.id.iv_wealth_level));
        holder.setGone(R.id.iv_vip, item.getIsVip() == 1);
        // The if/else below sets the same visibility again, so this line and that block must
        // agree.
        holder.setGone(R.id.iv_star_level, item.getStarLevel().getLevelInfo().getLevel() != 0);

        if (item.getStarLevel().getLevelInfo().getLevel() != 0) {
            holder.setGone(R.id.iv_star_level, true);
            // Star badges use the same lookup by name, with the prefix "sw_star_" plus the level.
            int starLevelResId = mContext.getResources().getIdentifier("sw_star_" + item.getStarLevel().getLevelInfo().getLevel(), "drawable", APP.getInstance().getPackageName());
            Glide.with(mContext).load(starLevelResId).into((ImageView) holder.getView(R.id.iv_star_level));
        } else {
            holder.setGone(R.id.iv_star_level, false);
        }
        holder.setText(R.id.tv_title, item.getNickname());
        holder.setText(R.id.tv_age, item.getAge());

        // genderId is compared with the string "1", which selects both the man background and the
        // man icon; every other value gets the woman styling.
        holder.getView(R.id.ll_1).setBackgroundResource("1".equals(item.getGenderId()) ? R.drawable.bg_sex_age_man : R.drawable.bg_sex_age_woman);
        ((ImageView) holder.getView(R.id.iv_sex)).setImageResource("1".equals(item.getGenderId()) ? R.mipmap.ic_man : R.mipmap.ic_women);

        holder.addOnClickListener(R.id.delete);
        holder.addOnClickListener(R.id.item_left);
    }
}
