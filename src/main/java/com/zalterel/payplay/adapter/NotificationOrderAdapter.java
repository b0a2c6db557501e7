/*
 * Turns order notifications into rows. Each row shows the category name from CategoryManager2, the
 * start time, the remark and the insert time. A header's title, background and icon depend on
 * whether the order carries a room id.
 */
package com.zalterel.payplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.model.NotificationOrder;
import com.zalterel.payplay.util.DateUtil;

import java.util.List;

public class NotificationOrderAdapter extends BaseQuickAdapter<NotificationOrder, BaseViewHolder> {
    public NotificationOrderAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationOrder item) {
        helper.setText(R.id.tv_type, "类别：" + CategoryManager2.getInstance().getCategoryName(item.getInfo().getType()));
        // startTime and insertTime are numeric strings; parseLong throws if either is null or not
        // a number.
        helper.setText(R.id.tv_time, "时间：" + DateUtil.formatDateTime(Long.parseLong(item.getInfo().getStartTime())));
        // A null or empty remark shows "无" (none).
        helper.setText(R.id.tv_des, "备注："+(TextUtils.isEmpty(item.getInfo().getRemark())?"无":item.getInfo().getRemark()));

        helper.setText(R.id.tv_title_time, DateUtil.formatTime(Long.parseLong(item.getInfo().getInsertTime())));
        // No roomId marks a direct user order, shown blue with "用户下单". Any roomId marks a
        // chat-room order, shown orange with "聊天室下单".
        if (TextUtils.isEmpty(item.getInfo().getRoomId())) {
            helper.setText(R.id.tv_title, "用户下单");
            helper.setBackgroundRes(R.id.item_view,R.drawable.list_selector_bg_blue);
            Glide.with(mContext).load(R.mipmap.ic_order_center).into((ImageView) helper.getView(R.id.img_pic));
        } else {
            helper.setText(R.id.tv_title, "聊天室下单");
            helper.setBackgroundRes(R.id.item_view,R.drawable.list_selector_bg_orange);
            Glide.with(mContext).load(R.mipmap.ic_order_orange).into((ImageView) helper.getView(R.id.img_pic));
        }
    }
}
