/*
 * Binds a grid of PicBean pictures with Glide. The cell at layout position 0 shows the add-picture
 * drawable, and every other cell loads its item's URL with 5-radius rounded options.
 */
package com.zalterel.payplay.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.PicBean;

import java.util.List;

public class PhotoGridAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {

    public PhotoGridAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicBean item) {
        RequestBuilder<Drawable> request;
        // Position alone chooses the add tile, so whatever item sits at position 0 is never shown.
        if (helper.getLayoutPosition() == 0) {
            request = Glide.with(mContext)
                    .load(R.drawable.ic_add_pic);
        } else {
            request = Glide.with(mContext)
                    .load(item.getUrl())
                    .apply(ImageOptions.roundedOptions(5));
        }
        // Both branches target iv_pic, so a recycled cell always has its image replaced.
        request.into((ImageView) helper.getView(R.id.iv_pic));
    }
}
