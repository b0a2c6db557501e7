/*
 * Binds each visitor record to a row with avatar, name, formatted visit time, what was viewed and
 * a gender icon. Avatar and close taps go to the adapter's item-child click listener.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.VisitorBean;
import com.zalterel.payplay.util.DateUtil;

import java.util.List;

public class VisitorAdapter extends BaseQuickAdapter<VisitorBean, BaseViewHolder> {
    public VisitorAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitorBean bean) {
        Glide.with(mContext).load(bean.getAvatar()).into((ImageView) holder.getView(R.id.iv_header));
        holder.setText(R.id.tv_name, bean.getNickname());
        // visitTime must be a numeric string. Long.parseLong throws NumberFormatException on null
        // or non-digits, which aborts this bind.
        holder.setText(R.id.tv_time, DateUtil.formatTime(Long.parseLong(bean.getVisitTime())));
        holder.setText(R.id.tv_info, "查看了您的" + bean.getVisitWath());
        // Only "1" selects the male icon; any other value, null included, shows the female one.
        holder.setImageResource(R.id.iv_sex, "1".equals(bean.getGenderId()) ? R.mipmap.ic_man_new : R.mipmap.ic_women_new);

        holder.addOnClickListener(R.id.iv_header);

        holder.addOnClickListener(R.id.iv_close);

    }
}
