/*
 * Binds one seat notification row: avatar, name, age, seat number and gender icon. It registers
 * clicks on the accept and close buttons.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.NotificationMsg;

import java.util.List;

public class NotificationAdapter extends BaseQuickAdapter<NotificationMsg.InfoBean, BaseViewHolder> {
    public NotificationAdapter(int layoutResId, List<NotificationMsg.InfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NotificationMsg.InfoBean item) {
        // Only adapter position 0 gets the top background, and every later row gets the normal
        // one. This relies on the adapter position, so the first row is restyled only after it is
        // rebound.
        if (holder.getAdapterPosition() == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_rank_white_top);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_rank_white_normal);
        }
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) holder.getView(R.id.iv_header));
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_age, item.getAge() + "岁");
        // The seat number is shown with a suffix, so position 3 reads "3" plus the suffix.
        holder.setText(R.id.tv_pos, item.getPos() + "号麦");
        holder.setTextColor(R.id.tv_pos, item.getPos() != 8 ? mContext.getResources().getColor(R.color.micro_normal) : mContext.getResources().getColor(R.color.micro_boss));
        // This sets the same colour as the line above, and it is the value that stays: seat 8 gets
        // micro_boss and every other seat gets micro_normal.
        holder.setTextColor(R.id.tv_pos, item.getPos() == 8 ? mContext.getResources().getColor(R.color.micro_boss) : mContext.getResources().getColor(R.color.micro_normal));

        holder.setImageResource(R.id.iv_sex, item.getGenderId() == 1 ? R.mipmap.ic_man_new : R.mipmap.ic_women_new);
        holder.addOnClickListener(R.id.tv_ok);
        holder.addOnClickListener(R.id.iv_close);
    }
}
