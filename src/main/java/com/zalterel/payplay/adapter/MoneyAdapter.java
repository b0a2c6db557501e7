/*
 * Shows recharge options as rows of a diamond count and a price, hides entries priced at zero, and
 * highlights the entry marked as selected.
 */
package com.zalterel.payplay.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.MoneyBean;

import java.util.List;
import java.util.Locale;

public class MoneyAdapter extends BaseQuickAdapter<MoneyBean, BaseViewHolder> {
    public MoneyAdapter(int layoutResId, List<MoneyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyBean item) {
        helper.getLayoutPosition();
        // A money value of 0 hides the row instead of removing it, so row positions still match
        // the list. Money is stored in hundredths: 600 shows as ¥6.00 followed by the unit.
        if (item.getMoney()!=0) {
            helper.setText(R.id.tv_diamond, item.getNumber()+"钻");
            helper.setText(R.id.tv_money, "¥"+String.format(Locale.CHINA,"%.2f",item.getMoney()/100f)+"元");
            helper.itemView.setVisibility(View.VISIBLE);
        } else {
            helper.itemView.setVisibility(View.GONE);

        }

        // Selection sets the item view's selected state and switches both texts between white and
        // the list title color; both branches set everything, for recycling.
        if (item.isSelect()){
            int color = mContext.getResources().getColor(R.color.white);
            helper.getView(R.id.item).setSelected(true);
            helper.setTextColor(R.id.tv_diamond,color);
            helper.setTextColor(R.id.tv_money,color);
        } else {

            helper.getView(R.id.item).setSelected(false);

            helper.setTextColor(R.id.tv_diamond, mContext.getResources().getColor(R.color.msg_item_title_color));
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.msg_item_title_color));


        }

    }
}
