/*
 * Binds one exchange record to each list row: a Glide-loaded picture, the title, the quantity, a
 * status label and a formatted time. The status field sets both the label text and its colour, so
 * the two checks must stay in step.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.BagExchangeBean;
import com.zalterel.payplay.util.DateUtil;

import java.util.List;

public class BagExchangeAdapter extends BaseQuickAdapter<BagExchangeBean, BaseViewHolder> {
    public BagExchangeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BagExchangeBean item) {
        Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_num, "x" + item.getNumber());
        // Only status 1 reads "兑换成功" (exchange succeeded). Every other value, including 0 or an
        // unknown code, shows "审核中" (under review).
        helper.setText(R.id.tv_status, item.getStatus() == 1 ? "兑换成功" : "审核中");
        helper.setText(R.id.tv_time, DateUtil.formatTime(item.getTime()));
        // Uses the same test as the label: status 1 gets white text and anything else gets
        // exchange_blue.
        helper.setTextColor(R.id.tv_status, item.getStatus() == 1 ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.exchange_blue));
    }
}
