/*
 * Binds each Skill to a grid cell, loading its avatar into iv_type with Glide and putting its name
 * in tv_type. SkillClassifyAdapter creates one of these for each category row.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.Skill;

import java.util.List;

public class SkillAdapter extends BaseQuickAdapter<Skill, BaseViewHolder> {

    public SkillAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Skill item) {
        Glide.with(mContext)
                .load(item.getAvatar())
                .into((ImageView) holder.getView(R.id.iv_type));
        holder.setText(R.id.tv_type, item.getName());
    }
}
