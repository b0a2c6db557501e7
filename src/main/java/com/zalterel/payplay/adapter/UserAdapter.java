package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.netease.nim.uikit.common.User;
import com.zalterel.payplay.R;

import java.util.List;

public class UserAdapter extends c_2<User, e_2> {
    public UserAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(e_2 holder, User user) {
        Glide.with(mContext).load(user.getAvatar()).into((ImageView) holder.e(R.id.iv_header));
        // Appending "" turns the int age into a String before it is bound.
        holder.a(R.id.tv_age, user.getAge() + "");
        holder.a(R.id.tv_title, user.getName());

        holder.b(R.id.delete);
        holder.b(R.id.item_left);

        // genderId is an int here. 1 is male, and every other value is female.
        if (1 == user.getGenderId()) {
            holder.b(R.id.iv_sex, R.mipmap.ic_man);
            holder.d(R.id.ll_1, R.drawable.bg_sex_age_man);
        } else {
            holder.d(R.id.ll_1, R.drawable.bg_sex_age_woman);
            holder.b(R.id.iv_sex, R.mipmap.ic_women);
        }


    }


}
