/*
 * Binds one provider card in the discover list: avatar, rounded category tag, price strip, order
 * count, price per unit, audit mark, age and gender styling. The category name and the price unit
 * both come from CategoryManager2, keyed by the item's tos value.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.DiscoverBean;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.shape.ShapeBuilder;

import java.util.List;

public class DiscoverAdapter extends BaseQuickAdapter<DiscoverBean.ListBean, BaseViewHolder> {
    public DiscoverAdapter(int layoutResId, List<DiscoverBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscoverBean.ListBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) holder.getView(R.id.iv_header));
        // Shape backgrounds are rebuilt on every bind rather than taken from the layout. The tag
        // gets a 6dp radius in the theme colour, and the price strip gets a 40% black fill with
        // two 5dp corners.
        ShapeBuilder.create().setShape(0).setSolidColor(mContext.getResources().getColor(R.color.theme_color)).setCornerRadius((float) DensityUtils.dp2px(mContext, 6.0F)).into(holder.getView(R.id.tv_type));
        ShapeBuilder.create().setShape(0).setSolidColor(mContext.getResources().getColor(R.color.black_percent_40)).setCornerRadii(0.0F, 0.0F, DensityUtils.dp2px(mContext, 5.0F), DensityUtils.dp2px(mContext, 5.0F)).into(holder.getView(R.id.rl_price));
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_num, "接单 " + item.getOrdernum() + "次");
        // The price is stored in hundredths and divided by 100f, so 1500 shows as "15.0" followed
        // by the unit for this item's category.
        holder.setText(R.id.tv_price, item.getPrice() / 100f + "元/" + CategoryManager2.getInstance().getCategoryUnit(item.getTos()));
        holder.setGone(R.id.tv_auth, item.getIsAudit() == 1);
        holder.setText(R.id.tv_type, CategoryManager2.getInstance().getCategoryName(item.getTos()));
        holder.setText(R.id.tv_age, item.getAge() + "");
        // genderId is an int here, and only 1 selects the man icon and background.
        if (1 == item.getGenderId()) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_man);
            holder.setBackgroundRes(R.id.ll_1, R.drawable.bg_sex_age_man);
        } else {
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_women);
            holder.setBackgroundRes(R.id.ll_1, R.drawable.bg_sex_age_woman);
        }
    }
}
