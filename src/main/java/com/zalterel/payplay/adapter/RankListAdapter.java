/*
 * Binds rank entries into rows: avatar, gender icon, level icon, name, score, age and a rank
 * number. rankType decides whether the level icon comes from the star level or the wealth level,
 * and setRankType rebinds the rows after a change. The level drawable is resolved by name at run
 * time, built from a prefix plus the entry's level value.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.RankListBean;

import java.util.List;

public class RankListAdapter extends BaseQuickAdapter<RankListBean.ListsBean, BaseViewHolder> {
    private int rankType = 1;

    public RankListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListBean.ListsBean item) {
        // Adapter position 1 gets the top background, and every other row gets the normal one.
        if (helper.getAdapterPosition() == 1) {
            helper.itemView.setBackgroundResource(R.drawable.bg_rank_white_top);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.bg_rank_white_normal);
        }
        Glide.with(mContext).load(item.getAvatar()).into(((ImageView) helper.getView(R.id.iv_header)));

        // A gender id of "1" picks the male icon. Any other value, including null, picks the
        // female icon.
        Glide.with(mContext).load("1".equals(item.getGenderId()) ? R.mipmap.ic_male : R.mipmap.ic_femal).into(((ImageView) helper.getView(R.id.iv_sex)));

        Glide.with(mContext).load(getLevelIcon(item)).into(((ImageView) helper.getView(R.id.iv_level)));

        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_diamond, item.getScore() + "");
        helper.setText(R.id.tv_age, item.getAge() + "岁");
        // The shown rank is the adapter position plus 3, so position 1 shows 4.
        helper.setText(R.id.tv_num, (helper.getAdapterPosition() + 3) + "");
    }

    /**
     * Builds a name such as sw_star_5 for level 5 and resolves it with getIdentifier, which yields
     * 0 when no drawable has that name.
     */
    private int getLevelIcon(RankListBean.ListsBean item) {
        if (rankType == 1) {
            return mContext.getResources().getIdentifier("sw_star_" + item.getStarLevel().getLevelInfo().getLevel(), "drawable", APP.getInstance().getPackageName());
        } else {
            return mContext.getResources().getIdentifier("sw_wealth_" + item.getWealthLevel().getLevelInfo().getLevel(), "drawable", APP.getInstance().getPackageName());
        }
    }

    // 1:星级榜2:土豪榜
    public void setRankType(int rankType) {
        // Any value other than 1 falls to the wealth icons in getLevelIcon. notifyDataSetChanged
        // rebinds the rows so their icons switch.
        this.rankType = rankType;
        notifyDataSetChanged();
    }
}
