package com.zalterel.payplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.GiftBean;

import java.util.List;

/**
 * One page of purchasable gifts: picture, name, price with its unit and the optional corner icon;
 * the selected gift is highlighted.
 */
public class GiftAdapter2 extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public GiftAdapter2(int layoutResId, List<GiftBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_gift, item.getName());
        helper.setText(R.id.tv_price, item.getPrice() + (item.getPriceUnit() == null ? "" : item.getPriceUnit()));
        if (TextUtils.isEmpty(item.getSubicon())) {
            helper.setVisible(R.id.iv_action, false);
        } else {
            helper.setVisible(R.id.iv_action, true);
            Glide.with(mContext).load(item.getSubicon()).into((ImageView) helper.getView(R.id.iv_action));
        }
        int color = mContext.getResources().getColor(item.isSelect() ? R.color.sex_age_bg : R.color.white);
        helper.setTextColor(R.id.tv_gift, color);
        helper.setTextColor(R.id.tv_price, color);
        if (item.isSelect()) {
            helper.itemView.setBackgroundResource(R.drawable.bg_gift_selected);
        } else {
            helper.itemView.setBackground(null);
        }
    }
}
