/*
 * Binds each countdown option's text into a tag view and shows its selection as the view's
 * selected state, with white text when selected and gray text otherwise.
 */
package com.zalterel.payplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.CountDownBean;

import java.util.List;

public class CountDownAdapter extends BaseQuickAdapter<CountDownBean, BaseViewHolder> {
    public CountDownAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountDownBean item) {
        helper.setText(R.id.tag, item.getContent());
        // The selected flag is pushed on every bind, both for the background state and the text
        // color, so a recycled row never keeps the previous item's look.
        helper.getView(R.id.tag).setSelected(item.isSelect());
        if (item.isSelect()) {
            helper.setTextColor(R.id.tag, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setTextColor(R.id.tag, mContext.getResources().getColor(R.color.gray_color));
        }
    }
}
