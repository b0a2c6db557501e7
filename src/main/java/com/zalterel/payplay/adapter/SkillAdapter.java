package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.Skill;

import java.util.List;

/**
 * One grid cell: the skill icon loaded from its avatar URL, plus its name.
 */
public class SkillAdapter extends c_2<Skill, e_2> {

    public SkillAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(e_2 holder, Skill item) {
        Glide.with(mContext)
                .load(item.getAvatar())
                .into((ImageView) holder.e(R.id.iv_type));
        holder.a(R.id.tv_type, item.getName());
    }
}
