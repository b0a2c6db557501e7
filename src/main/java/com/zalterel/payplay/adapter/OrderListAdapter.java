/*
 * Renders the user's order rows: the avatar, category name and unit from CategoryManager2, the
 * creation time, the price and a status label, with a grayscale look for cancelled orders. Each
 * bind first restores the default look: title colours, no avatar filter and visible money. Then
 * the pay-status and order-status pair picks the status text, whether the action button shows and
 * what it says, and whether the row is grayed. Taps on the avatar reach the host through the child
 * click listener.
 */
package com.zalterel.payplay.adapter;

import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.model.OrderBean;
import com.zalterel.payplay.util.DateUtil;
import com.zalterel.payplay.util.ViewStyles;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * Holds the title's original text colours, taken from the first row bound. They are reapplied
     * on every bind so that a row reused from a cancelled order loses its gray title.
     */
    private ColorStateList titleColors;
    public OrderListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        Glide.with(mContext).load(item.getAvatar()).apply(ImageOptions.roundedOptions(5).placeholder(R.mipmap.ic_default_header)).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_title, CategoryManager2.getInstance().getCategoryName(item.getType()));
        helper.setText(R.id.tv_time, DateUtil.formatDateTime(Long.parseLong(item.getInsertTime())));
        helper.setText(R.id.tv_unit, item.getNumber() + CategoryManager2.getInstance().getCategoryUnit(item.getType()));

        helper.addOnClickListener(R.id.iv_header);

        // Grayscale filter for cancelled orders
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 removes all colour, so the filter turns the avatar grayscale.
        cm.setSaturation(0);
        final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
        TextView title = helper.getView(R.id.tv_title);
        // Captured lazily because only a bound row can supply the layout's default colours.
        if (titleColors == null) titleColors = title.getTextColors();
        title.setTextColor(titleColors);
        ((ImageView) helper.getView(R.id.iv_header)).clearColorFilter();

        ViewStyles.applyStrokedStyle(mContext,1,R.color.theme_color,5,helper.getView(R.id.tv_complete_status));//待支付显示去支付， 其他显示完成
        // The price is a string in cents: "1500" gives 1500f / 100 = 15.0, which is inserted into
        // total_pay_money. parseFloat throws on null or non-numeric text.
        helper.setText(R.id.tv_money, String.format(mContext.getResources().getString(R.string.total_pay_money), "" + Float.parseFloat(item.getPrice()) / 100));
        // Reset to visible before the branches, because several branches hide it and the view may
        // be reused.
        helper.setVisible(R.id.tv_money, true);
        // payStatus "0" means unpaid. Order status "6" shows as a timeout cancel; any other order
        // status offers the "前去支付" (go pay) button.
        if("0".equals(item.getPayStatus())){
            if(!"6".equals(item.getOrderStatus())){
                helper.setVisible(R.id.tv_money, true);
                helper.setVisible(R.id.tv_complete_status, true);
                helper.setText(R.id.tv_complete_status,"前去支付");
                helper.setText(R.id.tv_status, "待支付");
            }else{
                helper.setVisible(R.id.tv_complete_status, false);
                helper.setVisible(R.id.tv_money, false);
                helper.setText(R.id.tv_status, "超时取消");
                helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.tab_normal_color));
                ((ImageView) helper.getView(R.id.iv_header)).setColorFilter(colorFilter);
            }
        }else if ("1".equals(item.getPayStatus())){
            // payStatus "1" means paid. Order status 0 or 1 waits for acceptance, 2 means the
            // service is confirmed, 3 is in progress with a "完成" (complete) button, 4 is done and
            // 5 is a timeout cancel.
            if("0".equals(item.getOrderStatus()) || "1".equals(item.getOrderStatus())){
                helper.setVisible(R.id.tv_complete_status, false);
                helper.setText(R.id.tv_status, "等待接单");
            }else if("2".equals(item.getOrderStatus())){
                helper.setVisible(R.id.tv_complete_status, false);
                helper.setText(R.id.tv_status, "服务确认");
            }else if("3".equals(item.getOrderStatus())){
                helper.setVisible(R.id.tv_complete_status, true);
                helper.setText(R.id.tv_complete_status,"完成");
                helper.setText(R.id.tv_status, "正在进行");
            }else  if("4".equals(item.getOrderStatus())){
                helper.setVisible(R.id.tv_complete_status, false);
                helper.setText(R.id.tv_status, "已完成");
            }else if("5".equals(item.getOrderStatus())){
                helper.setVisible(R.id.tv_complete_status, false);
                helper.setVisible(R.id.tv_money, false);
                helper.setText(R.id.tv_status, "超时取消");
                helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.tab_normal_color));
                ((ImageView) helper.getView(R.id.iv_header)).setColorFilter(colorFilter);
            }
        }else if("2".equals(item.getPayStatus())){
            // payStatus "2" means refunded: no button and no amount, and the title keeps its
            // normal colour.
            helper.setVisible(R.id.tv_complete_status, false);
            helper.setVisible(R.id.tv_money, false);
            helper.setText(R.id.tv_status, "已退款");
        }else{
            // Any other payStatus falls back to the grayed, timed-out cancelled look.
            helper.setVisible(R.id.tv_complete_status, false);
            helper.setVisible(R.id.tv_money, false);
            helper.setText(R.id.tv_status, "超时取消");
            helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.tab_normal_color));
            ((ImageView) helper.getView(R.id.iv_header)).setColorFilter(colorFilter);
        }
    }
}
