package com.zalterel.payplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.BottleBean;

import java.util.List;

/**
 * Saved voice bottles: sender, gender, voice length, and play / gift / delete buttons (handled by the
 * screen as child clicks). The play button shows the pause picture while its bottle plays.
 */
public class FavoriteBottleAdapter extends BaseQuickAdapter<BottleBean, BaseViewHolder> {

    public FavoriteBottleAdapter(int layoutResId, List<BottleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottleBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getDuration() + "″");
        helper.setImageResource(R.id.iv_sex, "1".equals(item.getGenderId()) ? R.mipmap.ic_man : R.mipmap.ic_women);
        helper.setImageResource(R.id.iv_play, item.isPlay() ? R.mipmap.ic_pause_voice : R.mipmap.ic_play_voice);
        helper.addOnClickListener(R.id.iv_play, R.id.iv_pay, R.id.iv_delete);
    }
}
