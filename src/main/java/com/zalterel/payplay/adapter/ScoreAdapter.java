/*
 * Lists score records with the description, the cost suffixed with "分" (e.g. 5 becomes "5分"), and
 * the time string exactly as received, without DateUtil formatting.
 */
package com.zalterel.payplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.Score;

import java.util.List;

public class ScoreAdapter extends BaseQuickAdapter<Score, BaseViewHolder> {
    public ScoreAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Score item) {
        helper.setText(R.id.tv_title,item.getDes());
        helper.setText(R.id.tv_score,item.getCost()+"分");
        helper.setText(R.id.tv_time,item.getTime());
    }
}
