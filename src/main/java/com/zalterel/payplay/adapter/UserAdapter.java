/*
 * Binds each User to a row with avatar, age, name and gender badge. Taps on the delete and
 * item_left views go to the adapter's item-child click listener.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.User;
import com.zalterel.payplay.R;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public UserAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, User user) {
        Glide.with(mContext).load(user.getAvatar()).into((ImageView) holder.getView(R.id.iv_header));
        // Concatenating with "" makes the age a String, so setText takes the text overload and not
        // the one expecting a string resource id.
        holder.setText(R.id.tv_age, user.getAge() + "");
        holder.setText(R.id.tv_title, user.getName());

        // Both taps are handled by whoever sets the adapter's child-click listener.
        holder.addOnClickListener(R.id.delete);
        holder.addOnClickListener(R.id.item_left);

        // Only gender id 1 gets the male icon and background; every other value gets the female
        // pair.
        if (1 == user.getGenderId()) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_man);
            holder.setBackgroundRes(R.id.ll_1, R.drawable.bg_sex_age_man);
        } else {
            holder.setBackgroundRes(R.id.ll_1, R.drawable.bg_sex_age_woman);
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_women);
        }


    }


}
