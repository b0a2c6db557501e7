/*
 * Binds each bag chip row: the gift icon loads from its URL, the count reads held over required,
 * and the exchange button's background shows whether enough are held.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.BagChip;

import java.util.List;

public class BagChipAdapter extends BaseQuickAdapter<BagChip, BaseViewHolder> {
    public BagChipAdapter(int layoutResId, List<BagChip> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BagChip item) {
        Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_gift));

        helper.setText(R.id.tv_num,item.getNumber()+"/"+item.getExchangeNumber());
        // With 3 held and 5 needed the row reads 3/5 and gets the gray background; at 5 of 5 the
        // strict less-than test picks the normal one.
        helper.setBackgroundRes(R.id.tv_exchange, item.getNumber()<item.getExchangeNumber()?R.drawable.bg_item_bag_exchange_gray:R.drawable.bg_item_bag_exchange);


    }
}
