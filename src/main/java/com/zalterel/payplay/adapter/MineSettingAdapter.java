/*
 * Binds plain settings rows, each loading its icon from the item's resource id and showing the
 * item's text, with the same model and view ids as MineAdapter's settings rows.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.MultipleItem;

import java.util.List;

public class MineSettingAdapter extends BaseQuickAdapter<MultipleItem, BaseViewHolder> {
    public MineSettingAdapter(int layoutResId, List<MultipleItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        Glide.with(mContext).load(item.getResId()).into((ImageView) helper.getView(R.id.iv_setting_icon));
        helper.setText(R.id.tv_setting_txt,item.getContent());
    }
}
