/*
 * Binds order rows with the avatar, category name and unit, creation time, paid amount and a
 * status word. The status comes from the order status alone; pay status is not consulted.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.model.OrderBean;
import com.zalterel.payplay.util.DateUtil;

import java.util.List;

public class OrderSummaryAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public OrderSummaryAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        Glide.with(mContext).load(item.getAvatar()).apply(ImageOptions.roundedOptions(5)).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_title, CategoryManager2.getInstance().getCategoryName(item.getType()));
        helper.setText(R.id.tv_time, DateUtil.formatDateTime(Long.parseLong(item.getInsertTime())));
        helper.setText(R.id.tv_unit, item.getNumber() + CategoryManager2.getInstance().getCategoryUnit(item.getType()));

        // The price is a string in cents printed with Float.toString. "1500" gives "付款金额：15.0元"
        // and "1550" gives "15.5", so the number of decimals is not fixed.
        helper.setText(R.id.tv_money, "付款金额："+(Float.parseFloat(item.getPrice()) / 100)+"元");

        helper.addOnClickListener(R.id.iv_header);
        String status = "";
        // Statuses 0 and 1 both mean waiting for acceptance; 5 and 6 both map to "服务关闭" (service
        // closed).
        if ("0".equals(item.getOrderStatus()) || "1".equals(item.getOrderStatus())) {
            status = "等待接单";
        } else if ("2".equals(item.getOrderStatus())) {
            status = "已确认";
        } else if ("3".equals(item.getOrderStatus())) {
            status = "正在进行";
        } else if ("4".equals(item.getOrderStatus())) {
            status = "服务完成";
        } else if ("5".equals(item.getOrderStatus()) || "6".equals(item.getOrderStatus())) {
            status = "服务关闭";
        } else {
            // An unrecognised status returns before setText, so tv_status keeps whatever text the
            // view already had.
            return;
        }
        helper.setText(R.id.tv_status, status);
    }
}
