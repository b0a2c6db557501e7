/*
 * Draws a seven-step sign-in strip where each cell's look depends on how its layout position
 * compares with selectedPosition. Cells before it are treated as passed, the cell at it as current
 * and cells after it as still to come. Position 6 shows a box icon, not a coin, open only when it
 * is the current cell.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.SignInTask;

import java.util.List;

public class SignInAdapter extends BaseQuickAdapter<SignInTask.SignListsBean, BaseViewHolder> {
    /**
     * Starts at 0, so before any call to setSelectedPosition the first cell is current and all
     * later cells are drawn as not yet reached.
     */
    private int selectedPosition = 0;

    public SignInAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInTask.SignListsBean item) {
        int layoutPosition = helper.getLayoutPosition();
        helper.setText(R.id.tv_date, item.getDate());
        // With selectedPosition 2, cells 0 and 1 get theme-colored text and both connector lines,
        // cell 2 gets a theme-colored left line and a gray right line, and cells 3 to 6 stay gray
        // with the normal coin or closed box.
        if (layoutPosition <= selectedPosition){
            if (layoutPosition == selectedPosition){
                helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.theme_color));
                helper.getView(R.id.line_left).setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
                helper.getView(R.id.line_right).setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_unselect_color));
                // The open box is used only when the last cell is the current one; a passed last
                // cell keeps the closed box.
                if (layoutPosition == 6){
                    Glide.with(mContext).load(R.mipmap.ic_daily_task_box_open).into((ImageView) helper.getView(R.id.iv_pic));
                } else {
                    Glide.with(mContext).load(R.mipmap.ic_golden_coin_select).into((ImageView) helper.getView(R.id.iv_pic));
                }
            } else {
                helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.theme_color));
                helper.getView(R.id.line_left).setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
                helper.getView(R.id.line_right).setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
                if (layoutPosition == 6){
                    Glide.with(mContext).load(R.mipmap.ic_daily_task_box).into((ImageView) helper.getView(R.id.iv_pic));
                } else {
                    Glide.with(mContext).load(R.mipmap.ic_golden_coin_select).into((ImageView) helper.getView(R.id.iv_pic));
                }
            }
        } else {
            helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.tab_normal_color));
            helper.getView(R.id.line_left).setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_unselect_color));
            helper.getView(R.id.line_right).setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_unselect_color));
            if (layoutPosition == 6){
                Glide.with(mContext).load(R.mipmap.ic_daily_task_box).into((ImageView) helper.getView(R.id.iv_pic));
            } else {
                Glide.with(mContext).load(R.mipmap.ic_golden_coin_normal).into((ImageView) helper.getView(R.id.iv_pic));
            }
        }
    }

    /**
     * Only the field is stored; rows already on screen keep their old look until the owner
     * triggers a rebind.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
