/*
 * Puts each report reason's text into tv_des and drives iv_select's visibility from the item's
 * select flag through setGone.
 */
package com.zalterel.payplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.ReportReason;

import java.util.List;

public class ReportReasonAdapter extends BaseQuickAdapter<ReportReason, BaseViewHolder> {

    public ReportReasonAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportReason item) {
        helper.setText(R.id.tv_des, item.getReason());
        helper.setGone(R.id.iv_select, item.isSelect());
    }
}
