/*
 * Binds every String row to the same fixed content: the item string is never read, so each row
 * shows one bundled image and gets the same two backgrounds. Both backgrounds are built in code
 * with ShapeBuilder on every bind, with sizes converted from dp so they scale with screen density.
 */
package com.zalterel.payplay.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.shape.ShapeBuilder;

import java.util.List;

public class AuthTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AuthTagAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

        // Loads a packaged mipmap rather than anything from the item, so all rows look identical
        // here.
        Glide.with(mContext).load(R.mipmap.pic).into((ImageView) holder.getView(R.id.iv_header));

        // Filled rectangle with 2dp corners for tv_score.
        ShapeBuilder.create()
                .shape(GradientDrawable.RECTANGLE)      //矩形
                .solidColor(mContext.getResources().getColor(R.color.score_red))      //填充颜色
                .cornerRadius(DensityUtils.dp2px(mContext, 2.0F))       //圆角半径
                 .applyTo(holder.getView(R.id.tv_score));

        // White fill, 1dp outline and larger 7dp corners, so tv_auth is an outlined rounded
        // rectangle rather than a filled badge.
        ShapeBuilder.create()
                .shape(GradientDrawable.RECTANGLE)
                .solidColor(mContext.getResources().getColor(R.color.white))
                .stroke(DensityUtils.dp2px(mContext, 1.0F), mContext.getResources().getColor(R.color.tag_red))
                .cornerRadius(DensityUtils.dp2px(mContext, 7.0F))
                .applyTo(holder.getView(R.id.tv_auth));

    }
}
