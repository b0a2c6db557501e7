/*
 * Shows top-up amounts as selectable price tiles. Zero amounts are hidden, and the selected tile
 * is marked by the view's selected state and white text.
 */
package com.zalterel.payplay.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.MoneyBean;

import java.util.List;
import java.util.Locale;

public class MoneyAdapter2 extends BaseQuickAdapter<MoneyBean, BaseViewHolder> {

    public MoneyAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyBean item) {
        int position = helper.getLayoutPosition();
        if (item.getMoney() != 0) {
            // Money is in cents: 1250 / 100f = 12.5, formatted with two decimals as "¥12.50".
            // Locale.CHINA fixes the decimal separator as a point.
            helper.setText(R.id.tv_money,"¥"+String.format(Locale.CHINA, "%.2f",item.getMoney() / 100f));
            helper.itemView.setVisibility(View.VISIBLE);
        } else {
            // A zero amount hides the row with GONE. The item stays in the adapter's data and
            // keeps its position.
            helper.itemView.setVisibility(View.GONE);
        }
        if (item.isSelect()){
            helper.getView(R.id.item).setSelected(true);
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.white));
        }else {
            helper.getView(R.id.item).setSelected(false);
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.msg_item_title_color));
        }
    }
}
