/*
 * Lists earnings rows with an avatar, a nickname and the diamond income, and stripes the rows by
 * position.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.EarningsBean;

import java.util.List;

public class EarningsAdapter extends BaseQuickAdapter<EarningsBean, BaseViewHolder> {
    public EarningsAdapter(int layoutResId, List<EarningsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EarningsBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_diamond, item.getIncomes() + "钻石");

        // Even layout positions get the main background color and odd ones get white, so rows 0, 2
        // and 4 are tinted. Both branches set a color because recycled views keep their old one.
        if (helper.getLayoutPosition() % 2 == 0) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.main_bg_color));
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

    }
}
