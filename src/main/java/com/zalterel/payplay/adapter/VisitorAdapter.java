package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.VisitorBean;
import com.zalterel.payplay.util.DateUtil;

import java.util.List;

public class VisitorAdapter extends c_2<VisitorBean, e_2> {
    public VisitorAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(e_2 holder, VisitorBean bean) {
        Glide.with(mContext).load(bean.getAvatar()).into((ImageView) holder.e(R.id.iv_header));
        holder.a(R.id.tv_name, bean.getNickname());
        // visitTime must be a decimal number string. Long.parseLong throws NumberFormatException
        // on anything else, null included.
        holder.a(R.id.tv_time, DateUtil.formatTime(Long.parseLong(bean.getVisitTime())));
        holder.a(R.id.tv_info, "查看了您的" + bean.getVisitWath());
        // Only "1" is male. Null or any other value picks the female icon.
        holder.b(R.id.iv_sex, "1".equals(bean.getGenderId()) ? R.mipmap.ic_man_new : R.mipmap.ic_women_new);

        holder.b(R.id.iv_header);

        holder.b(R.id.iv_close);

    }
}
