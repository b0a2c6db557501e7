/*
 * Fills each category row with the category's avatar, loaded by Glide into iv_type, and its name
 * in tv_type; no selection or click state is bound here.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.Category;

import java.util.List;

public class CategoryAdapter2 extends BaseQuickAdapter<Category, BaseViewHolder> {
    public CategoryAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_type));
        helper.setText(R.id.tv_type, item.getName());
    }
}
