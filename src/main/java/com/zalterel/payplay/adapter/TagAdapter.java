/*
 * Shows each string of the list unchanged in the tag text view of its row, one row per entry.
 */
package com.zalterel.payplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TagAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tag, item);
    }
}
