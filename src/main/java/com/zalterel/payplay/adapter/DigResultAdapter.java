/*
 * Fills each result row with the gift image loaded from the item's avatar URL through Glide and a
 * quantity label built as "x" plus the number, so 3 shows as "x3".
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.DigResultBean;

import java.util.List;

public class DigResultAdapter extends BaseQuickAdapter<DigResultBean, BaseViewHolder> {
    public DigResultAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DigResultBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_num, "x" + item.getNumber());
    }
}
