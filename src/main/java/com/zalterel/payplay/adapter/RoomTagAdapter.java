/*
 * Shows selectable room tags in a quick-adapter list, marking each tag view selected and coloring
 * its text white when selected or gray otherwise.
 */
package com.zalterel.payplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.RoomTag;

import java.util.List;

public class RoomTagAdapter extends BaseQuickAdapter<RoomTag, BaseViewHolder> {

    public RoomTagAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomTag item) {
        helper.setText(R.id.tag, item.getName());
        helper.getView(R.id.tag).setSelected(item.isSelect());
        // The text color is set together with setSelected, so both follow isSelect on every bind,
        // including recycled rows.
        helper.setTextColor(R.id.tag, item.isSelect() ? mContext.getResources().getColor(R.color.white) :
                mContext.getResources().getColor(R.color.gray_color));
    }
}
