package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.GiftBean;

import java.util.List;

/**
 * Exchange-center grid: gift picture, name and price in diamonds; the selected gift is highlighted.
 */
public class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public GiftAdapter(int layoutResId, List<GiftBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_gift, item.getName());
        helper.setText(R.id.tv_price, item.getPrice() + "钻石");
        if (item.isSelect()) {
            helper.itemView.setBackgroundResource(R.drawable.bg_exchange_selected);
        } else {
            helper.itemView.setBackground(null);
        }
    }
}
