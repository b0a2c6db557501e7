package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.EmotionBean;

import java.util.List;

/**
 * One page of the emotion panel: the emotion's still picture (a local one for the dice) and its name.
 */
public class EmotionPageAdapter extends BaseQuickAdapter<EmotionBean, BaseViewHolder> {

    public EmotionPageAdapter(int layoutResId, List<EmotionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmotionBean item) {
        ImageView iv = helper.getView(R.id.iv_emotion);
        if (item.getPicDiceResId() != 0) {
            Glide.with(mContext).load(item.getPicDiceResId()).into(iv);
        } else {
            Glide.with(mContext).load(item.getStaticUrl() != null ? item.getStaticUrl() : item.getUrl()).into(iv);
        }
        helper.setText(R.id.tv_name, item.getName());
    }
}
