/*
 * Lists payment methods, each with an icon, a name, an enabled state and a selection mark. The
 * entry with id -1 is drawn from local resources as the account balance.
 */
package com.zalterel.payplay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.PayType;

import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<PayType, BaseViewHolder> {
    public PayTypeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayType item) {
        String name;
        // Id -1 loads the bundled ic_pay_money icon and shows "余额(n)" (balance) using the entry's
        // num, e.g. num 20 gives "余额(20)". Other ids use the entry's own picture and name.
        if (item.getId() != -1) {
            Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_pay_type));
            name = item.getName();
        } else {

            Glide.with(mContext).load(R.mipmap.ic_pay_money).into((ImageView) helper.getView(R.id.iv_pay_type));
            name = "余额(" + item.getNum() + ")";
        }
        helper.setText(R.id.tv_pay_name, name);

        if(item.isDisabled()){
            // A disabled item view ignores taps, so no item click fires for that payment method.
            helper.itemView.setEnabled(false);
        }else{
            helper.itemView.setEnabled(true);
        }

        if(item.isSelect()){
            helper.getView(R.id.iv_select).setSelected(true);
        }else{
            helper.getView(R.id.iv_select).setSelected(false);
        }
    }
}
