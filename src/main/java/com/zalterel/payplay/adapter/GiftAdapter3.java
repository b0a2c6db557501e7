package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.GiveBean;

import java.util.List;

/**
 * Gifts a user received: picture, name and how many.
 */
public class GiftAdapter3 extends BaseQuickAdapter<GiveBean, BaseViewHolder> {

    public GiftAdapter3(int layoutResId, List<GiveBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiveBean item) {
        Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_gift, item.getName());
        helper.setText(R.id.tv_num, "x" + item.getNumber());
    }
}
