package com.zalterel.payplay.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.zalterel.payplay.R;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.shape.ShapeBuilder;

import java.util.List;

public class AuthTagAdapter extends c_2<String, e_2> {
    public AuthTagAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(e_2 holder, String item) {

        Glide.with(mContext).load(R.mipmap.pic).into((ImageView) holder.e(R.id.iv_header));

        // The score tag is a filled score_red box with 2dp corners. The auth tag below is a white
        // box with a 1dp tag_red outline and 7dp corners.
        ShapeBuilder.create()
                .shape(GradientDrawable.RECTANGLE)      //矩形
                .solidColor(mContext.getResources().getColor(R.color.score_red))      //填充颜色
                .cornerRadius(DensityUtils.dp2px(mContext, 2.0F))       //圆角半径
                 .applyTo(holder.e(R.id.tv_score));

        ShapeBuilder.create()
                .shape(GradientDrawable.RECTANGLE)
                .solidColor(mContext.getResources().getColor(R.color.white))
                .stroke(DensityUtils.dp2px(mContext, 1.0F), mContext.getResources().getColor(R.color.tag_red))
                .cornerRadius(DensityUtils.dp2px(mContext, 7.0F))
                .applyTo(holder.e(R.id.tv_auth));

    }
}
