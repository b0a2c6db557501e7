/*
 * Renders gift tiles with a picture, name, count and optional sub-icon, and highlights the
 * selected gift. Selection is read from each GiftBean's select flag at bind time, so changing the
 * flag only moves the highlight once the row is rebound.
 */
package com.zalterel.payplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.GiftBean;

import java.util.List;

public class GiftAdapter4 extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public GiftAdapter4(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_gift,item.getName());
        // The count gets the suffix "个", e.g. 3 becomes "3个".
        helper.setText(R.id.tv_num,item.getNumber()+"个");
        // In this library setGone(id, false) makes the view GONE and setGone(id, true) makes it
        // VISIBLE. The sub-icon therefore only takes space when subicon is non-empty.
        if(TextUtils.isEmpty(item.getSubicon())){
            helper.setGone(R.id.iv_action,false);
        }else{
            helper.setGone(R.id.iv_action,true);
            Glide.with(mContext).load(item.getSubicon()).into((ImageView) helper.getView(R.id.iv_action));
        }
        if(item.isSelect()){
            helper.itemView.setBackgroundResource(R.drawable.bg_gift_selected);
            helper.setTextColor(R.id.tv_gift,mContext.getResources().getColor(R.color.sex_age_bg));
            helper.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.sex_age_bg));
        }else{
            helper.setTextColor(R.id.tv_gift,mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.white));
            // Clearing the background removes the selected drawable that a recycled row may still
            // carry.
            helper.itemView.setBackground(null);
        }
    }
}
