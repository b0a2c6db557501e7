/*
 * Binds a daily task row with its icon, title and reward text. The action button's style and label
 * switch between a claimable state and a claimed state based on isDone.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.DailyTaskBean;

import java.util.List;

public class DailyTaskAdapter extends BaseQuickAdapter<DailyTaskBean, BaseViewHolder> {

    public DailyTaskAdapter(int layoutResId, List<DailyTaskBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyTaskBean item) {
        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.addOnClickListener(R.id.tv_share);
        // When rewardType is 1, the reward is shown as "+" plus the reward plus a coin suffix; for
        // example, a reward of 50 gives "+50" plus the suffix. Other types show the reward as it
        // is.
        helper.setText(R.id.tv_coin, item.getRewardType() == 1 ? "+" + item.getReward() + "金币" : item.getReward());

        // isDone 0 gives the normal button with goden text. Any other value gives the selected
        // background and the unselected tab text colour.
        if (item.getIsDone() == 0) {
            helper.setBackgroundRes(R.id.tv_share, R.drawable.bg_daily_task_share_normal);
            helper.setTextColor(R.id.tv_share, mContext.getResources().getColor(R.color.goden));
            helper.setText(R.id.tv_share, "去领取");
        } else {
            helper.setBackgroundRes(R.id.tv_share, R.drawable.bg_daily_task_share_selected);
            helper.setTextColor(R.id.tv_share, mContext.getResources().getColor(R.color.tab_text_unselect_color));
            helper.setText(R.id.tv_share, "已领取");
        }
    }
}
