/*
 * Shows exchangeable products with an image, a name, the price with its unit, a category-driven
 * preview label and a selected background.
 */
package com.zalterel.payplay.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.Product;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    public ProductAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name,item.getName());
        // Price and unit are joined directly, with no separator.
        helper.setText(R.id.tv_price,item.getPrice()+item.getPriceUnit());

        // Only category ids 11 and 12 pass an explicit visibility for the preview label, and they
        // pass opposite values.
        // Other categories get back the label's visibility from when the row was inflated.
        View preview = helper.getView(R.id.tv_preview);
        // The first bind of each inflated view stores its starting visibility in a tag keyed by
        // tv_preview's id. Later binds never overwrite the tag, so it always holds the layout's
        // original state.
        if (preview.getTag(R.id.tv_preview) == null) {
            preview.setTag(R.id.tv_preview, preview.getVisibility());
        }
        if ("11".equals(item.getCateId())) {
            helper.setVisible(R.id.tv_preview, false);
        } else if ("12".equals(item.getCateId())) {
            helper.setVisible(R.id.tv_preview, true);
        } else {
            // Example: a row inflated VISIBLE, bound to category "11" (which makes it INVISIBLE),
            // then reused for category "5" is restored to VISIBLE from the tag.
            preview.setVisibility((Integer) preview.getTag(R.id.tv_preview));
        }
        if(item.isSelect()){
            // Both branches set a background, so a reused row cannot carry over a selected look.
            helper.itemView.setBackgroundResource(R.drawable.bg_exchange_selected);
        }else{
            helper.itemView.setBackgroundResource(R.drawable.bg_gift_normal);
        }
    }
}
